/*
 * Callback that receives a width and height through its single onWH call.
 */
package com.brivatec.snowball.extension

interface IPicWHListener{

    fun onWH(width:Int,height:Int)

}
