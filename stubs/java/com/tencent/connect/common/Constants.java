// Stand-in for the QQ SDK's Constants: the login request code the app checks.
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_LOGIN = 11101;
}
