/*
 * Response with a nullable code and message and a string list that defaults to a new empty list.
 */
package com.brivatec.snowball.net.data

data class  SeasonDataResult(val code:Int? =0,val message:String? = "",val data:ArrayList<String> = arrayListOf());
