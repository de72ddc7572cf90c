/*
 * Lets the user add, edit or delete a delivery address through a form and sends the result through
 * AddressViewModel. A caller invokes start, which stores the address and the edit flag in the
 * companion before launching; onCreate reads them to prefill the form and to choose between add
 * and edit. A background thread parses province.json into three index-aligned lists that feed a
 * cascading province/city/area picker. When the view model reports success, an observer posts to
 * the LiveEventBus channels "address_update" and "address_list_refresh", then closes the screen.
 */
package com.brivatec.snowball.ui.cut

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.net.data.AddressListResult
import com.brivatec.snowball.ui.viewmodel.AddressViewModel
import com.brivatec.snowball.ui.zme.picker.GetJsonDataUtil
import com.brivatec.snowball.ui.zme.picker.JsonBean
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil
import com.zyyoona7.popup.BasePopup
import com.zyyoona7.popup.EasyPopup

import android.os.Build

import kotlinx.android.synthetic.main.activity_address.*

import org.json.JSONArray

class AddressActivity : AppCompatActivity() {

    /**
     * options1Items holds provinces, options2Items[i] holds the city names of province i, and
     * options3Items[i][c] holds the area names of city c in province i, so the picker's three
     * selected positions index all three lists.
     */
    private var options1Items = ArrayList<JsonBean>()
    private var options2Items = ArrayList<ArrayList<String>>()
    private var options3Items = ArrayList<ArrayList<ArrayList<String>>>()

    companion object {
        // These live in the companion so start can hand them over without Intent extras; they are
        // shared across the process and replaced by each start call.
        var isEdit = false
        var address : AddressListResult.Data? = null
        fun start(context: Context, data: AddressListResult.Data? = null) {
            address = data
            // The edit flag is true exactly when data is non-null, so start(context) with no data
            // opens the add flow.
            isEdit = address != null
            context.startActivity(Intent(context, AddressActivity::class.java))
        }
    }

    private lateinit var viewModel: AddressViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address)
        // The view model is built directly rather than through a ViewModelProvider, so each
        // onCreate makes a fresh instance.
        viewModel = AddressViewModel()
        initBus()
        initListener()
        initData()
        // Reading and parsing the province file runs off the main thread. The picker lists are
        // built there, handed to the main thread and read when the picker opens.
        Thread {
            initJsonData()
        }.start()
    }

    private fun initData(){
        txtTitle.text = if (isEdit) "编辑收货地址" else "新增收货地址"
        if (isEdit) {
            editName.setText(address?.nickName)
            editPhone.setText(address?.phone)
            editLocation.text = address?.area
            editDetail.setText(address?.address)
            // A defFlag of 1 turns the switch on; on submit the switch is turned back into 1 or 0.
            switchDefault.isChecked = address?.defFlag == 1

            // bg6 and txt6 form the delete entry, which is shown only when editing, because
            // deletion needs the existing uaId.
            bg6.visibility = View.VISIBLE
            txt6.visibility = View.VISIBLE
        } else {
            bg6.visibility = View.GONE
            txt6.visibility = View.GONE
        }
        bg6.setOnClickListener { showSelfSetPop() }
    }

    private fun initListener(){
        icBack.setOnClickListener { finish() }
        editLocation.setOnClickListener{
            // The keyboard is hidden through editName's window token before the picker opens.
            SoftKeyBoardUtil.hideKeyBoard(editName.windowToken)
            showPickerView()
        }

        txtOk.setOnClickListener {
            // Checks run in order and stop at the first failure with a toast; nothing reaches the
            // view model until every check passes.
            if(editName.text.isNullOrEmpty()) {
                niceToast("请输入姓名")
                return@setOnClickListener
            }
            if (editPhone.text.isNullOrEmpty()){
                niceToast("请输入手机号码")
                return@setOnClickListener
            }
            // Only the length is checked here, so any 11 characters pass this step.
            if (editPhone.text.length != 11 ) {
                niceToast("请输入正确的手机号码")
                return@setOnClickListener
            }
            if(editLocation.text.isNullOrEmpty()) {
                niceToast("请选择省、市、区")
                return@setOnClickListener
            }
            if(editDetail.text.isNullOrEmpty()) {
                niceToast("清填写接到、楼牌号等详细地址")
                return@setOnClickListener
            }

            if (isEdit){
                // Editing sends the stored uaId together with the current field values; the result
                // arrives in the liveEditData observer.
                viewModel.addressEdit(address?.uaId.toString(),editName.text.toString()
                    , editPhone.text.toString()
                    ,editLocation.text.toString()
                    ,editDetail.text.toString()
                    ,if (switchDefault.isChecked) 1 else 0
                )
            } else {
                viewModel.addressAdd(editName.text.toString()
                    , editPhone.text.toString()
                    ,editLocation.text.toString()
                    ,editDetail.text.toString()
                    ,if (switchDefault.isChecked) 1 else 0
                )
            }



        }
    }

    private fun initBus(){
        viewModel.liveAddData.observe(this, Observer {
            // The add response is forwarded unchanged to address_update, and a refresh signal is
            // sent to list screens.
            LiveEventBus.get().with("address_update").postValue(it)
            LiveEventBus.get().with("address_list_refresh").postValue(true)
            finish()
        })
        viewModel.liveDelData.observe(this, Observer {
            // After a delete succeeds, the shared address object is flagged isDelete and posted,
            // so receivers can tell a removal from an update.
            address?.isDelete = true
            LiveEventBus.get().with("address_update").postValue(address)
            LiveEventBus.get().with("address_list_refresh").postValue(true)
            finish()
        })
        viewModel.liveEditData.observe(this, Observer {
            // Form values are copied into the same address object that start received before it is
            // posted, so any holder of that reference sees the edits.
            address?.address = editDetail.text.toString()
            address?.phone = editPhone.text.toString()
            address?.nickName = editName.text.toString()
            address?.area = editLocation.text.toString()
            address?.defFlag = if (switchDefault.isChecked) 1 else 0
            LiveEventBus.get().with("address_update").postValue(address)
            LiveEventBus.get().with("address_list_refresh").postValue(true)
            finish()
        })
    }

    private fun showSelfSetPop() {
        // Builds a dimmed confirmation popup that can be dismissed by touching outside it; it is
        // shown only from the delete entry.
        val mJubaoPop = EasyPopup.create()
            .setContentView(this, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setOnRealWHAlreadyListener(object : BasePopup.OnRealWHAlreadyListener{
                override fun onRealWHAlready(
                    basePopup: BasePopup<*>?,
                    x: Int,
                    y: Int,
                    width: Int,
                    height: Int
                ) {
                    // On API 12 to 18 only the fullscreen flag is set; newer versions also get
                    // IMMERSIVE_STICKY, a flag added in API 19.
                    if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                        basePopup?.popupWindow?.contentView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                    } else {
                        val uiOptions =
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
                        basePopup?.popupWindow?.contentView?.systemUiVisibility = uiOptions
                    }
                }

            })
            .apply()
        mJubaoPop.findViewById<TextView>(R.id.txtContent).text = "确认要删除此收货地址吗？"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).text = "确认"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setOnClickListener {
            mJubaoPop.dismiss()
            // The popup is dismissed before the delete request; the outcome is handled by the
            // liveDelData observer.
            viewModel.addressDelete(address?.uaId.toString())
        }
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).text = "取消"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setOnClickListener { mJubaoPop.dismiss() }
        mJubaoPop.showAtAnchorView(rootView,0,0,0,0)
    }

    private fun showPickerView(){
        // Until the background parse has replaced options1Items, a tap does nothing.
        if (options1Items.isEmpty()) return
        //条件选择器
        val pvOptions = OptionsPickerBuilder(this,
            OnOptionsSelectListener { options1, options2, options3, v ->
                //返回的分别是三个级别的选中位置

                val tx: String?
                tx = if (options1Items[options1].pickerViewText == options2Items[options1][options2]) {
                    // When a city shares its province's name, the province is written once; for
                    // example, province "A", city "A" and area "B" give "AB" instead of "AAB".
                    options1Items[options1].pickerViewText + options3Items[options1][options2][options3]
                } else {
                    options1Items[options1].pickerViewText + options2Items[options1][options2] + options3Items[options1][options2][options3]
                }
                editLocation.setText(tx)
            }).setTitleText("城市选择")
            .setDividerColor(Color.BLACK)
            .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
            .setContentTextSize(20)
            .build<Any>()

        // The three lists must stay index-aligned, or a selection could point past the end of a
        // nested list.
        pvOptions.setPicker(options1Items, options2Items, options3Items)
        pvOptions.show()
    }

    /**
     * Runs on the worker thread started in onCreate and builds all lists locally, without touching
     * the fields.
     */
    private fun initJsonData() { //解析数据

        //  读取 province.json 数据
        val JsonData: String = GetJsonDataUtil().getJson(this, "province.json")

        //用Gson 转成实体
        val jsonBean = parseData(JsonData)
        // All three lists are built locally and replaced together on the main thread, so their
        // indices stay aligned.
        val city2Items = ArrayList<ArrayList<String>>()
        val area3Items = ArrayList<ArrayList<ArrayList<String>>>()

        for (i in jsonBean.indices) {    //遍历省份
            val CityList = ArrayList<String>() //该省的城市列表（第二级）
            val Province_AreaList = ArrayList<ArrayList<String>>() //该省的所有地区列表（第三极）
            for (c in 0 until jsonBean[i].cityList.size) {    //遍历该省份的所有城市
                val CityName = jsonBean[i].cityList[c].name
                CityList.add(CityName)      //添加城市
                val City_AreaList = ArrayList<String>() //该城市的所有地区列表
                    //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                    val area = jsonBean[i].cityList[c].area
                    // Every city gets at least one area entry, an empty string when the area list
                    // is null or empty, so options3Items[i][c] always has an element at index 0.
                    if (area != null) {
                        if (area.isNotEmpty()) {
                            City_AreaList.addAll(area)
                        } else {
                            City_AreaList.add("") //添加地区
                        }
                    } else {
                        City_AreaList.add("") //添加地区
                    }
                Province_AreaList.add(City_AreaList) //添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            city2Items.add(CityList)

            /**
             * 添加地区数据
             */
            area3Items.add(Province_AreaList)
        }
        // The fields are replaced on the main thread, where showPickerView also runs, so the
        // picker never sees a half-built set.
        runOnUiThread {
            options1Items = jsonBean
            options2Items = city2Items
            options3Items = area3Items
        }
    }

    /**
     * 将 JSON 解析封装到 Bean 里面。
     */
    fun parseData(result: String): ArrayList<JsonBean> { //Gson 解析
        // On any exception the loop stops and the entries parsed so far are returned; input that
        // fails at once yields an empty list, which keeps the picker closed.
        val detail = ArrayList<JsonBean>()
        try {
            val data = JSONArray(result)
            val gson = Gson()
            for (i in 0 until data.length()) {
                // Each array element is turned back into a JSON string and mapped to JsonBean by
                // Gson.
                val entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean::class.java)
                detail.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return detail
    }

}
