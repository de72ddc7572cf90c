/*
 * Pages a list of PeopleMapData through a ViewPager, inflating one card per position and filling
 * it with avatar, name, age badge and hobby text. Each page's view is also its key object, so
 * isViewFromObject compares the view with the key and destroyItem removes that same view. Taps on
 * the card's buttons send a request to the server through SessionManager or open a detail page.
 * Both post true on the "close_invite_pop" LiveEventBus channel so the host can close.
 */
package com.brivatec.snowball.ui.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.project.snowballs.snowballs.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.mina.C2SRequestVO
import com.brivatec.snowball.mina.SessionManager
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.brivatec.snowball.ui.ztrajectory.util.PeopleMapData

/**
 * getCount and instantiateItem read datas directly; under PagerAdapter rules, changes to the list
 * need notifyDataSetChanged.
 */
class InviteViewPagerAdapter(val datas: ArrayList<PeopleMapData>): PagerAdapter() {



    override fun getCount(): Int {
        return datas.size
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view == item
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without attaching, then added by hand, because instantiateItem must put the
        // page into the container itself.
        val view: View = LayoutInflater.from(container.context).inflate(R.layout.pop_show_invite_people, container, false)
        container.addView(view)

        initView(view, datas[position])


        return view
    }

    private fun initView(view: View, data: PeopleMapData){
        val headPic = data.headPic
        val ivAvatar: ImageView = view.findViewById<ImageView>(R.id.ivAvatar)
        ivAvatar.loadAvatarRound(headPic, 65)

        val nick_name = data.nickName
        view.findViewById<TextView>(R.id.txtName).text = nick_name


        val age = data.age
        val sex = data.sex
        val secretAge = "保密"
        // An age of exactly 0 shows the secret label with no icon and the blue background.
        // Otherwise, sex 1 selects the first icon with blue, and any other value, including null,
        // selects the second icon with red.
        if (age != null && age == 0) {
            view.findViewById<TextView>(R.id.txt_age).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            view.findViewById<TextView>(R.id.txt_age).text = "保密"
            view.findViewById<TextView>(R.id.txt_age)
                .setBackgroundResource(R.drawable.shape_round_blue)
        } else {
            val imgId = if (sex != null && sex == 1) R.mipmap.ic_nan else R.mipmap.ic_nv
            val sexBgId =
                if (sex != null && sex == 1) R.drawable.shape_round_blue else R.drawable.shape_round_red
            view.findViewById<TextView>(R.id.txt_age)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(imgId, 0, 0, 0)
            // In this branch age is null or nonzero, so a null age still shows the secret label.
            view.findViewById<TextView>(R.id.txt_age).text = if (age == null || age == 0)
                secretAge else age.toString()
            view.findViewById<TextView>(R.id.txt_age)
                .setBackgroundResource(sexBgId)
        }

        val hobby = data.hobby
        // Hobby 1 selects the first label; null or any other value selects the second.
        view.findViewById<TextView>(R.id.txt_hobby).text =
            if (hobby != null && hobby == 1) "单板" else "双板"

        view.findViewById<TextView>(R.id.btnInvite).setOnClickListener {
            // The request carries the current user's account id, a message id, the send time, and
            // a body of the app uuid (or "-1" when null) plus the shown person's account id.
            val req = C2SRequestVO()
            req.accountId = SnowApp.getInstance().mDataRepository.user?.accountId?.toInt()!!
            req.messageId = 10002
            req.messageTime = System.currentTimeMillis()
            req.body = arrayOf(SnowApp.getInstance().uuid?:"-1", data.accountId)
            SessionManager.getInstance().writeToServer(req)

            // Closes the popup right after the request is written.
            LiveEventBus.get().with("close_invite_pop").postValue(true)
        }

        
        // Closes the popup first, then opens the detail page for this card's account.
        view.findViewById<TextView>(2131299732).setOnClickListener{
            LiveEventBus.get().with("close_invite_pop").postValue(true)
            UserDetailActivity.start(view.context, data.accountId)
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // The item is the page view returned by instantiateItem.
        container.removeView(item as View)
    }


}
