/*
 * Clamps amount into [low, high]: 12 within 0..10 gives 10.
 */
package com.brivatec.snowball.calendar;

class MathUtils {
    static int constrain(int amount, int low, int high) {
        return amount < low ? low : (amount > high ? high : amount);
    }
}
