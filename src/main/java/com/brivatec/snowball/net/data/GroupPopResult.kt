/*
 * Maps string keys to lists of code-and-name items, plus a status code and message.
 */
package com.brivatec.snowball.net.data

data class GroupPopResult (
    val code: Int? = 0,
    val message: String? = "",
    val data: HashMap<String,List<GroupPopItem>>? = hashMapOf()
){
    data class GroupPopItem(
        val code:Int? = 0,
        val name:String? = "",
    )
}
