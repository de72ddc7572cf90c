/*
 * Turns a time string or a decimal number string into an ordered list of wav clip names, played
 * one after another for voice announcement. voiceTime2list reads each two-digit time field through
 * converTime and adds a unit clip after each field. voiceNum2list splits the number at the dot,
 * reads the integer part with the recursive readPre and reads the fraction digit by digit with
 * readAfter. Each name is prefixed with filePre, so setting it before any call redirects every
 * name.
 */
package com.brivatec.snowball.utils.voice;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 语音播报数字处理
 */
public class VoiceUtil {
    /**
     * Prefix put in front of every generated clip name; it is empty by default, so names come out
     * bare, like v5.wav.
     */
    public static String filePre = "";

    public static String getFileName(String part) {
        return filePre + part + ".wav";
    }

    //重置
    public static void reset() {
    }

    //将voice time 转成file list
    public static ArrayList<String> voiceTime2list(String str) {
        ArrayList<String> list = new ArrayList<>();
        // Only the first three colon-separated fields are read, in order; a shorter input returns
        // an empty list.
        String[] times = str.split(":");
        if (times.length < 3) {
            return list;
        }
        converTime(times[0], list);
        // The same v019 clip also separates the integer part from the fraction in voiceNum2list.
        list.add(filePre + "v019.wav");

        converTime(times[1], list);
        list.add(filePre + "v018.wav"); //分钟

        converTime(times[2], list);
        list.add(filePre + "v017.wav"); //秒

        return list;
    }

    /**
     * Reads exactly the first two characters, so a one-character field throws
     * StringIndexOutOfBoundsException. A nonzero tens digit is spoken as that digit plus v10: "15"
     * gives v1 v10 v5, "10" gives v1 v10, "05" gives v5 and "00" adds nothing.
     */
    private static void converTime(String time, ArrayList<String> voicePartList) {
        //两位数中为0的位不播报
        if (time.charAt(0) != '0') {
            voicePartList.add(filePre + "v" + time.charAt(0) + ".wav");
            voicePartList.add(filePre + "v10.wav");
        }

        if (time.charAt(1) != '0') {
            voicePartList.add(filePre + "v" + time.charAt(1) + ".wav");
        }

    }

    //将数字转成file list
    public static ArrayList<String> voiceNum2list(String str) {
        ArrayList<String> list = new ArrayList<>();
        String strPre = "";
        String strAfter = "";

        int index = str.indexOf("."); //小数点的位置
        // Only a dot after at least one character splits the string: "3.14" gives integer "3" and
        // fraction "14", read as v3 v019 v1 v4.
        if (index > 0) {
            strPre = str.substring(0, index);
            strAfter = str.substring(index + 1);
        } else {
            strPre = str;
        }

        readPre(strPre, list);

        // A trailing dot, as in "7.", leaves strAfter empty, so no v019 clip is added.
        if (!strAfter.isEmpty()) {
            list.add(filePre + "v019.wav");
            readAfter(strAfter, list);
        }

        return list;
    }

    private static void readPre(String str, ArrayList<String> list) {
        // Clips are collected from the ones digit upward, unit before digit, then reversed so each
        // digit is spoken before its unit. An empty string throws, and a zero ones digit is read
        // only when it is the sole digit, so "0" yields v0.
        ArrayList<String> subList = new ArrayList<>();
        int index = str.length() - 1;
        //个
        if ('0' != str.charAt(index) || index == 0){
            subList.add(filePre + "v" + str.charAt(index) + ".wav");
        }
        if (--index < 0) {
            Collections.reverse(subList);
            list.addAll(subList);
            return;
        }
        //十
        if ('0' != str.charAt(index)){
            subList.add(filePre + "v10.wav");
            subList.add(filePre + "v" + str.charAt(index) + ".wav");
        }else if (subList.size() > 0){
            // A zero is added only once a lower nonzero digit has been read, and the hundreds and
            // thousands steps skip it when the last clip is already v0, so 1005 reads v1 v1000 v0
            // v5 and 100 reads v1 v100.
            subList.add(filePre + "v0.wav"); //0
        }
        if (--index < 0) {
            Collections.reverse(subList);
            list.addAll(subList);
            return;
        }
        //百
        if ('0' != str.charAt(index)){
            subList.add(filePre + "v100.wav");
            subList.add(filePre + "v" + str.charAt(index) + ".wav");
        }else if (subList.size() > 0 && !(filePre + "v0.wav").equals(subList.get(subList.size() - 1))){
            subList.add(filePre + "v0.wav"); //0
        }
        if (--index < 0) {
            Collections.reverse(subList);
            list.addAll(subList);
            return;
        }
        //千
        if ('0' != str.charAt(index)){
            subList.add(filePre + "v1000.wav");
            subList.add(filePre + "v" + str.charAt(index) + ".wav");
        }else if (subList.size() > 0 && !(filePre + "v0.wav").equals(subList.get(subList.size() - 1))){
            subList.add(filePre + "v0.wav"); //0
        }
        if (--index < 0) {
            Collections.reverse(subList);
            list.addAll(subList);
            return;
        }
        //万
        subList.add(filePre + "v10000.wav");

        Collections.reverse(subList);
        // Every digit above the thousands is read as a number of its own before v10000, so 123456
        // gives v1 v10 v2 v10000 v3 v1000 ...
        readPre(str.substring(0, index + 1), list);
        list.addAll(subList);
    }

    private static void readAfter(String str, ArrayList<String> list) {
        // Each fraction digit is read alone, with no place units, so "05" gives v0 v5; any
        // character other than 0 to 9 adds nothing.
        for (int i = 0; i < str.length(); i++) {
            if ('0' == str.charAt(i)) {
                list.add(filePre + "v0.wav");
            }else if ('1' == str.charAt(i)) {
                list.add(filePre + "v1.wav");
            }else if ('2' == str.charAt(i)) {
                list.add(filePre + "v2.wav");
            }else if ('3' == str.charAt(i)) {
                list.add(filePre + "v3.wav");
            }else if ('4' == str.charAt(i)) {
                list.add(filePre + "v4.wav");
            }else if ('5' == str.charAt(i)) {
                list.add(filePre + "v5.wav");
            }else if ('6' == str.charAt(i)) {
                list.add(filePre + "v6.wav");
            }else if ('7' == str.charAt(i)) {
                list.add(filePre + "v7.wav");
            }else if ('8' == str.charAt(i)) {
                list.add(filePre + "v8.wav");
            }else if ('9' == str.charAt(i)) {
                list.add(filePre + "v9.wav");
            }
        }
    }
}
