/*
 * Holds a contacts response: a code, an optional message and a mutable list of contact entries,
 * all defaulting to zero, empty or one values.
 */
package com.brivatec.snowball.net.data

data class ContactsDataResult(
    var code: Int = 0,
    var message: String? = "",
    var data: ArrayList<ContactsDataList> = arrayListOf()
) {
    /**
     * Every field is a var, so entries can be changed in place after creation.
     */
    data class ContactsDataList(
        var slId: String = "",
        var name: String = "",
        var cardID: String = "",
        var phone: String = "",
        var type: Int = 1,
        var characterType: Int = 1,
        var sex: String = "",
        var idType: String = "",
        var level: String = "",
        var email: String = "",
        var selectedAudioFilePosition: Boolean = false,
    )
}
