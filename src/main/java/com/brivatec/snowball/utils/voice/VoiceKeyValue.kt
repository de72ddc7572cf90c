/*
 * Pairs a voice key with a folder name; equality and hashing use only the key.
 */
package com.brivatec.snowball.utils.voice

data class VoiceKeyValue(val key: String, val folderName: String){

    override fun equals(other: Any?): Boolean {
        return key == (other as VoiceKeyValue).key
    }

    override fun hashCode(): Int = key.hashCode()
}
