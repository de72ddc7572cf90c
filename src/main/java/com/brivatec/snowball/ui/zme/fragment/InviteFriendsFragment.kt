/*
 * Invitation screen. Two rows share an invitation web link that carries the current user's
 * accountId, through ShareUtils on the "weixin" and "qq" channels. A third row opens the system
 * contact picker once READ_CONTACTS is granted. The picked contact's phone numbers arrive in
 * onActivityResult, have their spaces removed, and go one at a time to the view model's shareTxl.
 * Each sharedata emission shows a toast.
 */
package com.brivatec.snowball.ui.zme.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.ui.zme.viewmodel.InviteFriendsViewModel
import com.brivatec.snowball.utils.ShareUtils

class InviteFriendsFragment : Fragment() {
    private lateinit var viewModel: InviteFriendsViewModel
    private val perList: Array<String>
            = arrayOf(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.invite_friends_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(InviteFriendsViewModel::class.java)

        requireView().findViewById<LinearLayout>(R.id.ll_friend_wx).setOnClickListener {
            // Both share rows pass the same link, title and description and differ only in the
            // final channel argument.
            ShareUtils.shareWeb(activity,
                "http://share.invite.example/invitation.html?accountId=" + SnowApp.instance.mDataRepository.user?.accountId,
                "我发现一个孤独粉碎神器，好玩又省钱的APP，邀请您加入！",
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的陌生交友神器",
                "",
                "weixin")
        }
        requireView().findViewById<LinearLayout>(R.id.ll_friend_qq).setOnClickListener {
            ShareUtils.shareWeb(activity,
                "http://share.invite.example/invitation.html?accountId=" + SnowApp.instance.mDataRepository.user?.accountId,
                "我发现一个孤独粉碎神器，好玩又省钱的APP，邀请您加入！",
                "上雪团儿，想你所想，拼您所拼一站式解决体育爱好者需求的陌生交友神器",
                "",
                "qq")
        }
        requireView().findViewById<LinearLayout>(R.id.ll_friend_my).setOnClickListener {
            // permission is null when the fragment has no activity, so the grant check fails and
            // the request branch runs, which then does nothing.
            val permission = activity?.let { it1 ->
                ContextCompat.checkSelfPermission(
                    it1,
                    Manifest.permission.READ_CONTACTS
                )
            };
            if (permission == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // The chosen contact's URI comes back as the data of the result Intent in
                // onActivityResult.
                startActivityForResult(intent, 0);
            } else {
                // The request goes through the host activity with code 1. After a grant, the next
                // tap on this row opens the picker.
                activity?.let { it1 -> ActivityCompat.requestPermissions(it1, arrayOf(Manifest.permission.READ_CONTACTS), 1) }
            }
        }
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            (context as Activity).finish()
        }
        // Every emission shows the same success toast, including a value delivered again when
        // observation resumes.
        viewModel.sharedata.observe(this, Observer {
            context?.let { it1 -> it1.niceToast("分享成功") }
        })
    }

    /**
     * The request and result codes are not checked. Contacts are read only when READ_CONTACTS is
     * granted, and otherwise that permission is requested.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val permission = activity?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.READ_CONTACTS) }
        if ( permission == PackageManager.PERMISSION_GRANTED) {
            val reContentResolverol = activity?.contentResolver
            // A cancelled pick leaves data null, and then nothing is queried.
            val contactData = data?.data
            if (contactData != null) {
                val contact = activity?.managedQuery(contactData, null, null, null, null)
                // Only the first row of the picked contact URI is read. Its _id then selects that
                // contact's phone rows.
                contact?.moveToFirst()
                val name = contact?.getString(contact.getColumnIndex("display_name"))
                val contactId = contact?.getString(contact.getColumnIndex("_id"))

                // The selection matches every phone row of the contact, so a contact with several
                // numbers produces several shareTxl calls.
                val phone = reContentResolverol?.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    "contact_id = $contactId",
                    null,
                    null
                )
                while (phone!!.moveToNext()) {
                    val username = phone.getString(phone.getColumnIndex("data1"))
                    // Splitting on spaces and joining the trimmed pieces removes the spaces, so
                    // "555 0100 22" becomes "555010022".
                    val split = username.split(" ")
                    val sp = StringBuilder()
                    split.forEach { e -> sp.append(e.trim()) }
                    viewModel.shareTxl(sp.toString())
                }
                phone.close()
            }
        }else
            activity?.let { ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.READ_CONTACTS), 1) }
    }

    companion object {
        /**
         * Takes no arguments; each call returns a new fragment.
         */
        fun newInstance() = InviteFriendsFragment()
    }
}
