package com.brivatec.snowball.ui.widget.photo

import java.io.Serializable

/**
 * A video on the device: its file and, when the media store has one, its thumbnail file.
 */
class EntityVideo(val path: String, val thumbPath: String?) : Serializable
