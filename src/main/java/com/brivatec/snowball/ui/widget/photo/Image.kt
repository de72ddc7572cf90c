package com.brivatec.snowball.ui.widget.photo

/**
 * A picture on the device, by its file path.
 */
class Image(val path: String)
