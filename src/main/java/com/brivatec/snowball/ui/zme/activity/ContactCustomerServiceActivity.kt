/*
 * Hosts ContactCustomerServiceFragment in R.id.container. The companion startActivity opens it
 * with an explicit intent that holds no extras.
 */
package com.brivatec.snowball.ui.zme.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.zme.fragment.ContactCustomerServiceFragment

class ContactCustomerServiceActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_customer_service)
        // Only a fresh launch adds the fragment; after a configuration change the restored
        // instance is reused. commitNow applies the change synchronously.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ContactCustomerServiceFragment.newInstance())
                .commitNow()
        }
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ContactCustomerServiceActivity::class.java))
        }
    }
}
