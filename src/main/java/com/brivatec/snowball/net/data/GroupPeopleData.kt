/*
 * Member record with account id, sex and head image, kept Serializable.
 */
package com.brivatec.snowball.net.data

import java.io.Serializable

data class GroupPeopleData(
        var accountId :Int?=0,
        var sex :Int?=1,
        var headImage :String?=""
        ) : Serializable
