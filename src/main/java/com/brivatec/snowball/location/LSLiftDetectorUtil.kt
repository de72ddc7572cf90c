/*
 * Detects sustained rises and drops in a stream of integer readings and calls callBack when one is
 * found. push turns each reading into its difference from the last one, keeps the latest 50
 * differences, and counts windows whose mean passes a threshold. State is kept between calls.
 * pushAltitude separately smooths readings through one 13-value buffer in the companion object,
 * which all instances share.
 */
package com.brivatec.snowball.location

class LSLiftDetectorUtil(val callBack: lifeCallBack) {
    interface lifeCallBack {
        fun onCallBack()
    }

    var data = ArrayList<Double>()
    var buffer = ArrayList<Int>()
    var isLift = false
    var prev: Int = 0
    private val window_size = 50
    private val upThreshold = 0.2
    private val downThreshold = -0.1

    var carTimes: Int = 0
    var riseCount: Int = 0
    var dropCount: Int = 0

    // Tracks the moving average of value differences to detect riding up or down a lift
    fun push(value: Int) {
        // A prev of 0 means there is no baseline yet, so a reading of 0 makes the next call only
        // store a new baseline.
        if (prev == 0) {
            prev = value
            return
        }
        val gap = value - prev
        prev = value
        buffer.add(gap)
        if (buffer.size > window_size) {
            buffer.removeAt(0)
        }
        if (buffer.size < window_size) {
            return
        }

        val top = buffer.sum()

        // Example: 50 gaps summing to 15 give a mean of 0.3, which is above upThreshold.
        val aver = top / window_size.toDouble()

        // Counters are not reset by windows that miss the threshold, so they count matching
        // windows rather than consecutive ones.
        if (aver > upThreshold && (carTimes == 0 || !isLift)) {
            riseCount++
            if (riseCount > 40) {
                carTimes++
                isLift = true
                riseCount = 0
                dropCount = 0
                callBack.onCallBack()
            }
        }
        if (aver < downThreshold && (carTimes == 0 || isLift)) {
            dropCount++
            if (dropCount > 25 && top < -20) {
                if (carTimes == 0) {
                    carTimes++
                    callBack.onCallBack()
                }
                isLift = false
                dropCount = 0
                riseCount = 0
            }
        }
    }

    companion object {
        val altitude_window_size = 13
        var altitudeBuffer = ArrayList<Int>()

        // Smooths values with a mean over the window that leaves out its maximum and minimum
        fun pushAltitude(value: Int): Int {
            altitudeBuffer.add(value)
            // Until 13 values are held, the raw value is returned unsmoothed.
            if (altitudeBuffer.size < altitude_window_size) {
                return value
            }
            if (altitudeBuffer.size > altitude_window_size) {
                altitudeBuffer.removeAt(0)
            }

            val max = altitudeBuffer.maxOrNull() ?: 0
            val min = altitudeBuffer.minOrNull() ?: 0
            val sum = altitudeBuffer.sum()
            // Example: 13 values with a sum of 130, a max of 20 and a min of 0 give 110/11 = 10.
            val aver = (sum - max - min).toDouble() / (altitudeBuffer.size - 2)
            return aver.toInt()
        }
    }
}
