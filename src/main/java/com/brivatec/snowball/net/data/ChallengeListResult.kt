/*
 * Response wrapper with a code, message and challenge entry list.
 */
package com.brivatec.snowball.net.data

/**
 * Data defaults to an empty list, but JSON may still set it null.
 */
data class ChallengeListResult(val code:Int?=0,val message:String?="",val data:ArrayList<ChallengeListTopResult.ChallengeData>? = ArrayList())
