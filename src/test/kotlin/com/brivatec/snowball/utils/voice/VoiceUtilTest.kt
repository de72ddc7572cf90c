/*
 * Checks that VoiceUtil turns times and numbers into ordered lists of clip names.
 */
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

    @Test
    fun spokenNumberKeepsEveryDigitAboveTheTenThousands() {
        assertEquals(
            listOf("v1.wav", "v10.wav", "v2.wav", "v10000.wav", "v3.wav", "v1000.wav", "v4.wav", "v100.wav", "v5.wav", "v10.wav", "v6.wav"),
            VoiceUtil.voiceNum2list("123456")
        )
    }
}
