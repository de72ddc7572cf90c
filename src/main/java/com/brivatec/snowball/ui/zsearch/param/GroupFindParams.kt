/*
 * Holds four group-search filter strings, empty by default; clear() resets every one to empty.
 */
package com.brivatec.snowball.ui.zsearch.param

data class GroupFindParams(
	var location: String = "",
	var type: String = "",
	var person: String = "",
	var ofter: String = ""
){

	fun clear() {
		this.location = ""
		this.type = ""
		this.person = ""
		this.ofter = ""
	}
}
