package com.brivatec.snowball.ui.widget.citylistwidget;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static Toast toast;

    /**
     * Reuses one static Toast, so repeated calls replace its text instead of queuing more toasts.
     * It keeps the application context from the first call.
     */
    public static Toast showShort(Context context, CharSequence message) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
        return toast;
    }
}
