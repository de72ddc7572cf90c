package com.brivatec.snowball.ui.widget

import android.content.Context
import android.util.AttributeSet
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard

/**
 * The video player of the video list rows and the upload screen.
 */
class JCVideoPlayerStandardAutoComplete @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : JCVideoPlayerStandard(context, attrs)
