package com.brivatec.snowball.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/**
 * Input field of the login screens (phone number, password, code).
 */
class LoginEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : EditText(context, attrs)
