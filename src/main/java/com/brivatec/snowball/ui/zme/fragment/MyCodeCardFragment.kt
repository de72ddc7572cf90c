/*
 * Builds the user's personal code card, showing an avatar, a nickname and a QR code drawn from the
 * logged-in user held in SnowApp's data repository. Everything is set once in onActivityCreated.
 * The back button closes the host activity and tvFlicking opens QrCodeActivity.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.ui.zme.activity.QrCodeActivity
import com.brivatec.snowball.ui.zme.viewmodel.MyCodeCardViewModel
import com.brivatec.snowball.utils.PicUtil
import com.brivatec.snowball.zxing.encoding.EncodingUtils
import kotlinx.android.synthetic.main.my_code_card_fragment.*

class MyCodeCardFragment : Fragment() {

    private lateinit var viewModel: MyCodeCardViewModel

    companion object {
        fun newInstance() = MyCodeCardFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.my_code_card_fragment, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(MyCodeCardViewModel::class.java)
        ivBack.setOnClickListener {
            (context as Activity).finish()
        }
        tvFlicking.setOnClickListener {
            context?.let { QrCodeActivity.startActivity(it) }
        }
        // Skipped when there is no user or no head image, which leaves the avatar view as
        // inflated.
        SnowApp.mInstance.mDataRepository.user?.headImage?.let {
            ivAvatar.loadAvatarRound(it, 30)
        }
        txtName.text = SnowApp.mInstance.mDataRepository.user?.nickName
        val codes = SnowApp.mInstance.mDataRepository.user?.accountId
        val logoBitmap = PicUtil.returnBitMap(SnowApp.mInstance.mDataRepository.user?.headImage )
        // Encodes the account id as a 500 by 500 pixel QR image and passes the head-image bitmap
        // from PicUtil as its logo.
        val qrCodeBitmap = EncodingUtils.createQRCode(codes, 500, 500, logoBitmap)
        ivCode.setImageBitmap(qrCodeBitmap)
    }

}
