/*
 * Models a response with a code, a message and a list of scheduling entries; every field is
 * nullable and defaults to zero, an empty string or an empty list.
 */
package com.brivatec.snowball.coachnet

data class HolidayListResult(
		val code: Int? = 0,
		val message: String? = "",
		val data: List<HolidayListData>? = emptyList()
) {

	data class HolidayListData(
			val csId: Int? = 0,
			val coachId: Int? = 0,
			val schedulingStime: Long? = 0,
			val schedulingEtime: Long? = 0,
			val schedulingAbout: String? = "",
			val schedulingClass: String? = "",

			val createTime: Long? = 0,
			val updateTime: Long? = 0,
			val spare1: String? = "",
			val spare2: String? = "",
			val spare3: String? = "",
			val spare4: String? = ""

	)

}
