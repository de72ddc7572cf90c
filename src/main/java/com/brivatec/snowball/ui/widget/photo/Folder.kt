package com.brivatec.snowball.ui.widget.photo

/**
 * A group of videos found on the device under one name.
 */
class Folder(val name: String, val videos: ArrayList<EntityVideo>)
