/*
 * Static helpers with no shared state: MD5 hex digests, status bar colour, icon tone and height,
 * the soft keyboard, date and duration text, an ID-number pattern, month bounds in milliseconds,
 * sorted distinct strings and an HTTP image download. Failures in hashing, number and date
 * parsing, and downloading return a fallback value instead of throwing.
 */
package com.brivatec.snowball.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * Small helpers shared by the screens: status bar, keyboard, dates, MD5.
 */
public class Util {

    /**
     * Gives the 32 lowercase hex characters of the MD5 of the UTF-8 bytes; any exception, even one
     * from a null text, gives an empty string.
     */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking makes byte -1 print as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Tints the status bar with the given colour. */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        // Without this flag the window does not draw the status bar background, so the colour
        // would not show.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /** Dark status bar icons when dark is true. */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            // Both branches lay content under the status bar; the call replaces all earlier
            // visibility flags, so only these stay set.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public static int getStatusBarHeight(Context context) {
        // An id of 0 means the platform has no such dimension, and 0 is returned.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight2(Context context) {
        return getStatusBarHeight(context);
    }

    public static void hiddenKeyBoard(Context context) {
        // Needs an Activity with a focused view; otherwise nothing happens.
        if (context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static void hiddenKeyBoard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        // The keyboard opens for the focused view, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Today as yyyy-MM-dd. */
    public static String getNowTime() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis());
    }

    /** Seconds as mm:ss, or HH:mm:ss from one hour on. */
    public static String secToTime(int time) {
        // Example: 3725 gives 1 h, 2 min and 5 s, so 01:02:05; 125 gives 02:05.
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    public static String secToTime(String time) {
        try {
            // "90.7" is cut to 90, giving 01:30; text that is not a number comes back unchanged.
            return secToTime((int) Double.parseDouble(time));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /** Mainland resident ID number: 18 characters, the last a digit or X. */
    public static boolean isIDNumber(String number) {
        // Checks form only: a first digit from 1 to 9, five digits, a year from 1800 to 2099,
        // month 01-12, day 01-31, three digits, then a digit, X or x.
        return number != null && number.matches("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** The current month, 1 to 12. */
    public static int getMonth() {
        // Calendar counts months from 0.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /** Milliseconds of 00:00 on the first day of the given month (1-12) of this year. */
    public static long getTimesMonthmorning(int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(cal.get(Calendar.YEAR), month - 1, 1, 0, 0, 0);
        // The six-field set keeps the current milliseconds, so they are zeroed here.
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /** Milliseconds of 23:59:59 on the last day of the given month (1-12) of this year. */
    public static long getTimesMonthLastTime(int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(cal.get(Calendar.YEAR), month - 1, 1, 23, 59, 59);
        cal.set(Calendar.MILLISECOND, 0);
        // Day 1 is already set, so the maximum is that month's length; month 2 of a leap year ends
        // on the 29th.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return cal.getTimeInMillis();
    }

    /** Milliseconds of a yyyy-MM-dd date, 0 if it does not parse. */
    public static long getStringToDate(String date) {
        try {
            // The date is read in the default time zone, giving its local midnight.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The entries without repeats, in ascending order. */
    public static ArrayList<String> outAeelist(List<String> list) {
        // TreeSet sorts and drops repeats, so [b, a, b] becomes [a, b]; a null entry throws.
        return new ArrayList<>(new TreeSet<>(list));
    }

    /** Downloads an image; call off the main thread. */
    public static Bitmap returnBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            // A bad URL or an HTTP error gives null, as does a body that does not decode.
            conn = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
