/*
 * Turns a dimension resource id into a pixel size through the application instance's resources, so
 * callers need no Context of their own.
 */
package com.brivatec.snowball.ui.zhome.widget;

import com.brivatec.snowball.SnowApp;

public class CommonUtils {
    public static int getPixelById(int id){
        SnowApp application = SnowApp.Companion.getInstance();
        int pixelSize = application.getResources().getDimensionPixelSize(id);
        return pixelSize;
    }
}
