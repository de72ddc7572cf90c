/*
 * Declares an empty class that has no members and no behaviour.
 */
package com.brivatec.snowball.ui.ztrajectory.widget;

public class HiHealthUtils {
}
