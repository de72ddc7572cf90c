/*
 * Holds one editable record of uid, name, no and phone strings plus self and checked flags.
 */
package com.brivatec.snowball.net.data

/**
 * All fields are var, so a record can be changed in place; checked defaults to true, self to
 * false.
 */
data class AddPeopleData(
        var uid: String? = "",
        var name: String? = "",
        var no: String? = "",
        var phone: String? = "",
        var self: Boolean? = false,
        var checked:Boolean? = true
)
