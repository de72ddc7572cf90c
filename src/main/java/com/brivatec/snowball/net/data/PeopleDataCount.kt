/*
 * Mutable person record of name, id, phone and type fields, all defaulting empty.
 */
package com.brivatec.snowball.net.data

data class PeopleDataCount(
    var name:String = "",
    var id:String = "",
    var phone:String = "",
    var type:Int = 0,
    var idtype:String = "",
)
