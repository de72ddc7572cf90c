/*
 * Holds one request-code constant, value 1, tagged for city selection.
 */
package com.brivatec.snowball.ui.widget.citylistwidget;

public class RequestCodeInfo {
    /**
     * 城市选择
     */
    public static final int GETCITY = 0X1;
}
