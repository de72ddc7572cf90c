/*
 * Lets the user change the email on the current user held in the data repository. onCreate fills
 * the input with the stored email when there is one, then wires the listeners. Submitting runs
 * local checks before calling safeEmail. On code 200 the returned data is merged into the
 * repository's user, a toast is shown and the screen closes. Other codes and errors only show a
 * toast.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_email_edit.*

class EmailEditActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_email_edit

    override fun initLoading() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // apply runs only when a user is stored, so with no user or no email the field starts
        // empty.
        SnowApp.getInstance().mDataRepository.user?.apply {
            if (!email.isNullOrEmpty())edtInput.setText(SnowApp.getInstance().mDataRepository.user?.email)
        }
        initListener()
    }

    private fun initListener() {
        txtSubmit.setOnClickListener {
            sendEmailApi()
        }
        ivBack.setOnClickListener {
            finish()
        }
        ivClose.setOnClickListener {
            edtInput.setText("")
        }
        // The watcher is added after the prefill, so the stored email does not trigger it and
        // ivClose keeps its layout visibility until the first edit. After that, clearing the text
        // (for example with ivClose) hides the icon.
        edtInput.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if(s.isNullOrEmpty()){
                    ivClose.visibility = View.GONE
                }else{
                    ivClose.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    // Each check returns early with its own toast, in this order: empty, no "@", same as the
    // stored email. For example, "ab" stops at the second check, while "a@b" reaches the request.
    private fun sendEmailApi(){
        if(edtInput.text.isNullOrEmpty()){
            niceToast("请输入邮箱")
            return
        }
        if(!edtInput.text.toString().contains("@")){
            niceToast("请输入正确邮箱格式")
            return
        }
        // With no stored user the left side is null, so any non-empty input passes this check.
        if(SnowApp.getInstance().mDataRepository.user?.email == edtInput.text.toString()){
            niceToast("请修改邮箱")
            return
        }

        SnowApp.getInstance().mDataRepository.safeEmail(edtInput.text.toString()).subscribe( {
            // A missing code becomes 0 and falls into the else branch.
            when(it.code?.toInt() ?: 0){
                200 ->{
                    it.data?.let {
                        // If no user is stored, the safe call yields null, so user stays null even
                        // though data came back.
                        SnowApp.getInstance().mDataRepository.user = SnowApp.getInstance().mDataRepository.user?.compaireAndSetData(it)
                    }
                    niceToast("保存成功")
                    finish()
                }
                else ->{
                    it.message?.let {
                        niceToast(it)
                    }
                }
            }
            },{
                it.message?.let {
                    niceToast(it)
                }
            })
    }


    companion object {
        fun start(context: Context) {
            val intent = Intent(context, EmailEditActivity::class.java)
            context.startActivity(intent)
        }
    }
}
