/*
 * Collects a display name and a sex choice for the second registration step, then navigates to the
 * hobby step. The two sex icons behave as a radio pair whose choice lives in flag. tvNext copies
 * the name and flag into RegisterActivity's companion fields and then navigates. onResume repaints
 * both icons from flag, so the choice still shows when the user comes back to this screen.
 */
package com.brivatec.snowball.ui.zlogin.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.ui.zlogin.activity.RegisterActivity
import kotlinx.android.synthetic.main.register_second_fragment.*

class RegisterSecondFragment : Fragment() {

    // Holds the sex choice: 1 after the man icon is tapped, 2 after the women icon. It starts at
    // 2, so the women icon is shown selected until the user picks.
    var flag = 2

    companion object {
        fun newInstance() = RegisterSecondFragment()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.register_second_fragment, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ivBack.setOnClickListener {
            Navigation.findNavController(it).popBackStack()
        }
        iv_man.setOnClickListener {
            iv_man.setImageResource(R.mipmap.icon_sex_selector)
            iv_women.setImageResource(R.mipmap.icon_sex_normal)
            flag = 1
        }

        iv_women.setOnClickListener {
            iv_women.setImageResource(R.mipmap.icon_sex_selector)
            iv_man.setImageResource(R.mipmap.icon_sex_normal)
            flag = 2
        }
        // An empty name shows a toast and stops before anything is stored. Only an empty string is
        // rejected, because the text is not trimmed; a name of just spaces passes.
        tvNext.setOnClickListener {
            val sex = flag
            val name = editName.text.toString()
            if (name.isEmpty()) {
                context?.let { curContext ->
                    niceToast(curContext, "姓名/昵称不可以为空哦！")
                }
                return@setOnClickListener
            }
            // The values are written to RegisterActivity's shared fields before navigating, so
            // they are already set when the hobby step opens.
            RegisterActivity.name = editName.text.toString()
            RegisterActivity.sex = sex

            Navigation.findNavController(it)
                .navigate(R.id.action_registerSecondFragment_to_registerHobbyFragment)

        }
    }

    // Any flag other than 1 paints the women icon as selected, so the two icons always match flag.
    override fun onResume() {
        super.onResume()
        if (flag == 1) {
            iv_man.setImageResource(R.mipmap.icon_sex_selector)
            iv_women.setImageResource(R.mipmap.icon_sex_normal)
        } else {
            iv_women.setImageResource(R.mipmap.icon_sex_selector)
            iv_man.setImageResource(R.mipmap.icon_sex_normal)
        }
    }
}
