/*
 * Every field has a default, so the response and its nested classes can be built without
 * arguments.
 */
package com.brivatec.snowball.net.data

data class SearchPhotoResult(
    val code: Int =0,
    val message: String ="",
    val data:Data? = null
) {
   data class Data( val count:Int = 0,
                    val mapArrayList:List<SearchPhotoBean>? = emptyList())
   data class SearchPhotoBean(val query:String = "",val str:String= "")
}
