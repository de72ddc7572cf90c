package com.brivatec.snowball.utils.voice

import org.junit.Assert.assertEquals
import org.junit.Test

class VoiceUtilTest {

    @Test
    fun spokenTimeSkipsZeroDigitsAndEndsEachFieldWithItsUnit() {
        assertEquals(
            listOf("v1.wav", "v019.wav", "v2.wav", "v10.wav", "v3.wav", "v018.wav", "v017.wav"),
            VoiceUtil.voiceTime2list("01:23:00")
        )
    }
}
