/*
 * Shows the details of one sign-in site. The site is handed over through the static detailData,
 * which start() sets before it launches the activity. onCreate wires the back and publish buttons
 * and then fills the text fields. It also builds a ViewPager photo banner with one dot per photo
 * and an "n/total张" counter, and the page listener keeps both in step with the current page.
 */
package com.brivatec.snowball.ui.zsign

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.ui.zhome.activity.PublishV2Activity
import com.brivatec.snowball.ui.zsign.adapter.SignSnowDetailBannerViewAdapter
import com.brivatec.snowball.ui.zsign.data.SignSnowResult
import com.brivatec.snowball.ui.zsign.viewmodel.SignSnowDetailViewModel
import kotlinx.android.synthetic.main.activity_sign_snow_detail.*

class SignSnowDetailActivity : AppCompatActivity() {
    companion object {
        /**
         * This static hand-off keeps the last site passed in until start is called again.
         */
        var detailData: SignSnowResult.SignSnowData? = null

        fun start(context: Context, data: SignSnowResult.SignSnowData) {
            // The field is set before startActivity so that onCreate can already read it.
            SignSnowDetailActivity.detailData = data
            context.startActivity(Intent(context, SignSnowDetailActivity::class.java))
        }
    }

    private lateinit var viewModel: SignSnowDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_snow_detail)
        viewModel = SignSnowDetailViewModel()
        initListener()
        initData()
    }

    private fun initData() {
        txtName.text = detailData?.siteName
        txtAddress.text = "景点地图：${detailData?.address}"
        // If detailData is null, person.toString() gives "null", so the text reads "null人来过".
        txtNums.text = detailData?.person.toString() + "人来过"
        txtDistance.text = "约" + detailData?.distance + "公里"
        // The publish icon is shown whether or not any data is present.
        ivSignIcon.visibility = View.VISIBLE
        detailData?.let { data ->
            var picsBanner=data.photoHead
            // With no photos, return@let leaves the banner, dots and counter untouched.
            if (picsBanner == null || picsBanner.isEmpty() == true)
                return@let

            // Old dots are removed first so that the child count equals the photo count.
            llPicBottom.removeAllViews()
            // One dot is added per photo. Index 0 starts white to mark it as selected, and the
            // rest start gray.
            for (i in 0 until picsBanner.size) {
                //1.3底部小点
                var image = ImageView(this)
                //判断小点默认颜色
                if (i == 0) {
                    image.setImageResource(R.mipmap.ic_white_circle)
                } else {
                    image.setImageResource(R.mipmap.ic_gray_circle)
                }

                var params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Each dot gets a 5 dp gap on its right.
                params.rightMargin = dpToPx(5)
                llPicBottom.addView(image, params)
            }
            // The total comes from the dot count, so 3 photos give "1/3张".
            txtPic.setText("1/${llPicBottom.childCount}张")
            //1.5设置适配器
            val headViewPagerAdapter = SignSnowDetailBannerViewAdapter(picsBanner)
            headViewPager.adapter = headViewPagerAdapter

            //1.6ViewPager改变监听
            headViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                //当页面状态改变后调用的方法
                override fun onPageScrollStateChanged(state: Int) {

                }

                //当页面滑动时候调用的方法
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                //当新页签被选中的时候调用的方法
                override fun onPageSelected(position: Int) {
                    // position is zero-based, so page 1 of 3 shows "2/3张".
                    txtPic.setText("${position + 1}/${llPicBottom.childCount}张")
                    //就是根据当前位置，设置文本
                    val count = llPicBottom.childCount
                    // Every dot is repainted, which leaves only the selected one white.
                    for (i in 0 until count) {
                        if (position == i) {
                            var image = llPicBottom.getChildAt(i) as ImageView
                            image.setImageResource(R.mipmap.ic_white_circle)
                        } else {
                            var image = llPicBottom.getChildAt(i) as ImageView
                            image.setImageResource(R.mipmap.ic_gray_circle)
                        }
                    }
                }

            })
        }
    }

    private fun initListener() {
        ivBack.setOnClickListener {
            finish()
        }
        ivSignIcon.setOnClickListener {
            // Opens PublishV2Activity with no extras.
            var intent = Intent(this, PublishV2Activity::class.java)
            startActivity(intent)
        }
    }

}
