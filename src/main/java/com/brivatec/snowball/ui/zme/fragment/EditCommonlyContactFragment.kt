/*
 * Runs a form for adding a commonly used contact: name, ID type and number, sex, skiing level,
 * phone and email. The sex sheet and the two list popups write the chosen text into their fields
 * and keep matching codes in sexflag and idType. The publish button checks the fields in a fixed
 * order and passes the values and codes to the view model's addSitePersonal. When the view model's
 * sitePersonal emits, the fragment posts a refresh event and closes its activity. The code button
 * starts a 60-second countdown on itself and asks the view model to send a code to the phone
 * number.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenHeight
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.ui.dialog.ActionSheetDialog
import com.brivatec.snowball.ui.zme.adapter.GeneralStringAdapter
import com.brivatec.snowball.ui.zme.viewmodel.EditCommonlyContactViewModel
import com.brivatec.snowball.utils.Util
import com.zyyoona7.popup.EasyPopup
import com.zyyoona7.popup.YGravity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.edit_commonly_contact_fragment.*

import java.util.concurrent.TimeUnit

/**
 * 编辑常用联系人
 */
class EditCommonlyContactFragment : Fragment() {
    companion object {
        fun newInstance() = EditCommonlyContactFragment()
    }

    /**
     * Assigned in onActivityCreated before initListener and initBus run, because both of them use
     * it.
     */
    private lateinit var viewModel: EditCommonlyContactViewModel
    /**
     * Holds the countdown subscriptions so that onDestroy can dispose of them together.
     */
    val compositeDisposable : CompositeDisposable by lazy {
        CompositeDisposable()
    }


    /**
     * Sex code passed to addSitePersonal: "1" for the first option of the sheet and "0" for the
     * second. The default matches the first option.
     */
    var sexflag = "1"
    /**
     * Position of the chosen entry in idTypeinfo, kept as a string. Only showIdTypePop changes it.
     */
    var idType = "1"
    /**
     * Options listed by showLevelPop. The chosen text itself is submitted, not its position.
     */
    var levelData = arrayListOf("新手", "Level1", "Level2", "Level3", "Level4")
    var idTypeinfo = arrayListOf("身份证", "港澳通行证", "台湾通行证", "护照")
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.edit_commonly_contact_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(EditCommonlyContactViewModel::class.java)
        initListener()
        initBus()
    }

    private fun initBus() {
          // Each emission of sitePersonal posts true on the "refreshListPersonal" channel and then
          // finishes the host activity. The observer is tied to this fragment's lifecycle.
          viewModel.sitePersonal.observe(this, Observer {
              LiveEventBus.get().with("refreshListPersonal").postValue(true)
              (context as Activity).finish()
          })
    }

    private fun initListener() {
        // Hide the bottom text while the soft keyboard shrinks the layout
        root.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            when {
                // Compares the new bottom with the old one. A drop of more than 1 pixel hides the
                // text; for example, 1800 to 1000 gives -800. A rise of more than 1 pixel shows it
                // again, and changes from -1 to 1 leave it as it is.
                bottom - oldBottom < -1 -> {
                    textview.visibility = View.GONE
                }
                bottom - oldBottom > 1 -> {
                    textview.visibility = View.VISIBLE
                }
            }
        }
        bar_left.setOnClickListener {
            (context as Activity).finish()
        }

         tv_sex.setOnClickListener {
             selector_sex()
         }
        tv_skiing_level.setOnClickListener {
            showLevelPop()
        }
        tv_idcard_type.setOnClickListener {
            showIdTypePop()
        }
        bar_published.setOnClickListener {
              // The checks run top to bottom. The first empty or invalid field shows its toast and
              // returns, so nothing is sent.
              if(tv_nickname.text.isEmpty()){
                  context?.niceToast("请输入真实姓名")
                  return@setOnClickListener
              }else if(tv_idcard_type.text.isEmpty()){
                  context?.niceToast("请选择证件类型")
                  return@setOnClickListener
              }else if(tv_idcard.text.isEmpty()){
                  context?.niceToast("请填写证件号码")
                  return@setOnClickListener

              }else if(tv_sex.text.isEmpty()){
                  context?.niceToast("请选择性别")
                  return@setOnClickListener

              }else if(tv_skiing_level.text.isEmpty()){
                  context?.niceToast("请选择滑雪水平")
                  return@setOnClickListener

              }else if(tv_PhoneNumber.text.isEmpty()){
                  context?.niceToast("请填写手机号码")
                  return@setOnClickListener

              }else if(tv_PhoneNumber.text.length!=11){
                  context?.niceToast("手机号码填写有误")
                  return@setOnClickListener

              }else if(tv_email.text.isEmpty()){
                  context?.niceToast("请填写电子邮箱")
                  return@setOnClickListener

              }else{

                  // The extra ID-number check runs only when the type text equals the first entry
                  // of idTypeinfo. Every other type is submitted without a format check.
                  if(tv_idcard_type.text.trim().toString() == "身份证"){
                      if(!Util.isIDNumber(tv_idcard.text.toString())){
                          context?.niceToast("身份证号有误!")
                          return@setOnClickListener
                      }
                  }



                  // The arguments are positional. The fourth is always "1", sex and ID type are
                  // sent as codes, and the level is sent as its display text.
                  viewModel.addSitePersonal(
                          tv_nickname.text.toString(),
                          tv_idcard.text.toString(),
                          tv_PhoneNumber.text.toString(),
                          "1",
                          sexflag,
                          idType,
                          tv_skiing_level.text.toString(),
                          tv_email.text.toString()
                  )

              }
        }
        getCode.setOnClickListener {
            // Uses the same 11-character rule as submit. The countdown starts before the code
            // request is made.
            if(tv_PhoneNumber.text.isEmpty()||tv_PhoneNumber.text.toString().length!=11){
                context?.niceToast("手机号码输入有误")
                return@setOnClickListener
            }
            initTimer()
            viewModel.getCode(tv_PhoneNumber.text.toString())
        }
    }
    private fun selector_sex() {
        // Hides the keyboard first. It would otherwise stay open behind the sheet.
        Util.hiddenKeyBoard(context)
        val dialog = ActionSheetDialog(context)
        // The first item's click handler is empty, so choosing it changes neither the field nor
        // sexflag.
        val selector = dialog.SheetItem(
                getString(R.string.sex_type), ActionSheetDialog.SheetItemColor.Black) {

        }
        val danban = dialog.SheetItem(
                getString(R.string.sex_man), ActionSheetDialog.SheetItemColor.SkyBlue) {
            tv_sex.setText(R.string.sex_man)
            sexflag = "1"
        }
        val shuangban = dialog.SheetItem(
                getString(R.string.sex_women), ActionSheetDialog.SheetItemColor.SkyBlue) {
            tv_sex.setText(R.string.sex_women)
            sexflag = "0"
        }

        dialog.addSheetItem(selector)
        dialog.addSheetItem(danban)
        dialog.addSheetItem(shuangban)
        dialog.builder().show()
    }
    private fun showLevelPop() {
        Util.hiddenKeyBoard(context)
        // The popup is sized to the full screen and dims the background to 0.5. It also responds
        // to touches outside its content.
        val mJubaoPop = EasyPopup.create()
                .setContentView(context, R.layout.pop_filed_item_level, screenWidth(this), screenHeight(this))
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .setOnRealWHAlreadyListener { basePopup, _, _, _, _ ->
                        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {

                            // API levels 12 to 18 only hide the navigation bar. Every other level
                            // also sets the immersive-sticky flag, which the platform offers from
                            // API 19.
                            basePopup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        } else {
                            basePopup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        }

                }.apply()

        val btnCancel = mJubaoPop.findViewById<TextView>(R.id.btn_cancel)
        btnCancel.setOnClickListener {
            mJubaoPop.dismiss()

        }
        val listview = mJubaoPop.findViewById<ListView>(R.id.listview)
        val adapter  = GeneralStringAdapter(context, levelData)
        listview.adapter = adapter
        // Shown anchored to root with its bottom aligned. The item listener is attached after
        // this, but before any touch can reach the list.
        mJubaoPop.showAtAnchorView(root, YGravity.ALIGN_BOTTOM, 0, 0, 0)
        listview.setOnItemClickListener { parent, view, position, id ->
            mJubaoPop.dismiss()
            // Dismisses first and then writes the chosen level text. Nothing else records the
            // choice.
            tv_skiing_level.text = levelData[position]

        }

    }
    private fun showIdTypePop() {
        Util.hiddenKeyBoard(context)
        val mJubaoPop = EasyPopup.create()
                .setContentView(context, R.layout.pop_filed_item, screenWidth(this), screenHeight(this))
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .setOnRealWHAlreadyListener { basePopup, _, _, _, _ ->
                          if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {

                            basePopup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        } else {
                            basePopup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        }

                }.apply()

        val btnCancel = mJubaoPop.findViewById<TextView>(R.id.btn_cancel)
        btnCancel.setOnClickListener {
            mJubaoPop.dismiss() }
        val listview = mJubaoPop.findViewById<ListView>(R.id.listview)
        val adapter  = GeneralStringAdapter(context, idTypeinfo)
        listview.adapter = adapter
        mJubaoPop.showAtAnchorView(root, YGravity.ALIGN_BOTTOM, 0, 0, 0)
        listview.setOnItemClickListener { parent, view, position, id ->
            mJubaoPop.dismiss()
             tv_idcard_type.text = idTypeinfo[position]
             // Stores the position as the code. For example, picking the fourth entry gives "3"
             // and the first gives "0".
             idType = position.toString()

        }


    }

    private fun initTimer() {
        // interval emits 0 at once and then one value per second. take(60) stops after 0 to 59, so
        // the label reads 60s down to 1s, and then the completion handler runs.
        compositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({

                getCode.text = "${if(60 - it.toInt() ==0)0 else 60 - it.toInt()}s"
                // Set on every tick so the button stays disabled for the whole countdown. Only the
                // completion handler enables it again.
                getCode.isClickable = false

                },{},{
                    getCode.isClickable = true
                    // Restores the button label once the countdown completes.
                    getCode.text = "获取"
                }))
    }
    override fun onDestroy() {
        super.onDestroy()
        // Disposes a running countdown so it stops updating getCode after the fragment is
        // destroyed.
        compositeDisposable.clear()
    }

}
