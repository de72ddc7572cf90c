// Stand-in for EasyPopup (com.zyyoona7.popup, served by no registry): the popup the callers
// build with create()...apply(); all the work is in BasePopup.
package com.zyyoona7.popup

class EasyPopup : BasePopup<EasyPopup>() {
    companion object {
        @JvmStatic
        fun create() = EasyPopup()

        @JvmStatic
        @JvmName("createTyped")
        fun <T> create() = EasyPopup()
    }
}
