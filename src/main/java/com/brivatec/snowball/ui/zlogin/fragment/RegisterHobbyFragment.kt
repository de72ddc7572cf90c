/*
 * Runs a registration step where the user picks one of two images, iv_sb or iv_db, and is greeted
 * with RegisterActivity.name. tvNext writes the choice to RegisterActivity.hobby and then
 * navigates to the head step.
 */
package com.brivatec.snowball.ui.zlogin.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.zlogin.activity.RegisterActivity
import kotlinx.android.synthetic.main.register_hobby_fragment.*

class RegisterHobbyFragment : Fragment() {
    companion object {
        fun newInstance() = RegisterHobbyFragment()
    }

    // 2 means iv_sb is chosen and 1 means iv_db. The default of 2 selects iv_sb.
    var flag: Int = 2

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.register_hobby_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        iv_sb.setOnClickListener {
            iv_sb.setImageResource(R.mipmap.icon_sex_selector)
            iv_db.setImageResource(R.mipmap.icon_sex_normal)
            flag = 2
        }
        iv_db.setOnClickListener {
            iv_db.setImageResource(R.mipmap.icon_sex_selector)
            iv_sb.setImageResource(R.mipmap.icon_sex_normal)
            flag = 1
        }
        tvNext.setOnClickListener {
            // Stored only when moving forward, so leaving through ivBack does not update hobby.
            RegisterActivity.hobby=flag
            Navigation.findNavController(it).navigate(
                    R.id.action_registerHobbyFragment_to_registerHeadFragment
            )
        }
        ivBack.setOnClickListener {
            Navigation.findNavController(it).popBackStack()
        }
        tv2.text = "Hi，" + RegisterActivity.name
    }

    override fun onResume() {
        super.onResume()
        // Redraws both images from flag, because the field outlives the view and a recreated
        // layout would not show an earlier choice.
        if (flag == 2) {
            iv_sb.setImageResource(R.mipmap.icon_sex_selector)
            iv_db.setImageResource(R.mipmap.icon_sex_normal)
        } else {
            iv_db.setImageResource(R.mipmap.icon_sex_selector)
            iv_sb.setImageResource(R.mipmap.icon_sex_normal)
        }
    }

}
