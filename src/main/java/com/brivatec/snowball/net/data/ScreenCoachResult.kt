/*
 * Holds a response code and message plus coach entries, each a name and a code string.
 */
package com.brivatec.snowball.net.data

data class ScreenCoachResult(val code:Int,val message:String,val data:ScreenCoachData) {
    data class ScreenCoachData(val coachLv : List<ScreenCoach> = emptyList()){
        data class ScreenCoach(val name:String,val code:String)
    }
}
