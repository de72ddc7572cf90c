/*
 * OkHttp interceptor that copies each request's headers and adds fixed client fields, the user's
 * token, and a request timestamp kept distinct from recent ones. It also adds an ncode signature
 * hashed from a salt and that timestamp. The timestamp list is shared across calls and guarded by
 * its own lock.
 */
package com.brivatec.snowball.net.Interceptors;

import android.text.TextUtils;

import com.brivatec.snowball.SnowApp;
import com.brivatec.snowball.ui.zlogin.activity.LoginActivity;
import com.brivatec.snowball.utils.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拦截器 给请求中时 加入公共参数中的 header 参数
 */
public class AppendHeaderIntercepter implements Interceptor {

    /**
     * Holds the most recent reqtime values, at most six, read and written only while synchronized
     * on the list.
     */
    private List<Long> cacheTime;

    public AppendHeaderIntercepter() {
        this.cacheTime = new ArrayList<>();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Uses the stored user token first, then the login screen's temporary token, and otherwise
        // sends an empty token header.
        String token = "";
        if (SnowApp.Companion.getMInstance().getMDataRepository().getUser() != null && !TextUtils.isEmpty(SnowApp.Companion.getMInstance().getMDataRepository().getUser().getToken())) {
            token = SnowApp.Companion.getInstance().getMDataRepository().getUser().getToken();
        } else if (!LoginActivity.Companion.getTempToken().isEmpty()) {
            token = LoginActivity.Companion.getTempToken();
        }

        Request request = chain.request();
        Headers.Builder builder = request.headers().newBuilder();
        Long currentTime = System.currentTimeMillis();
        Long rqtime;
        synchronized (cacheTime) {
            //如果有这个毫秒时间戳了,换一个
            if (cacheTime.contains(currentTime)) {
                Random random = new Random();
                currentTime -= random.nextInt(600000);
            }
            rqtime = currentTime;
            //只保留最近几个时间戳
            if (cacheTime.size() > 5) {
                cacheTime.remove(0);
            }
            cacheTime.add(rqtime);
        }
        Headers headers = builder
                .add("os", "1")
                .add("versioncode", String.valueOf(305))
                .add("imei", "imei")
                .add("reqtime", String.valueOf(rqtime))
                .add("channel", "channel")
                .add("source", "1")
                .add("deviceid", "deviceid")
                .add("token", token)
                .add("ncode", getAuthValue("YOUR_SIGN_SALT"
                        + "imei" + "1" + rqtime))
                .build();
        //添加请求头
        Request newRequest = request.newBuilder()
                .headers(headers)
                .build();
        return chain.proceed(newRequest);
    }

    /**
     * MD5后取前10位与第22位之后的部分拼接，再做一次MD5
     */
    private String getAuthValue(String key) {
        String s = Util.MD5(key);
        // For a 32-character digest this keeps characters 0–9 and 22–31, then hashes those 20
        // characters again.
        String upper = s.substring(0, 10);
        String noupper = s.substring(22);
        String s1 = upper + noupper;
        String resultStr = Util.MD5(s1);
        return resultStr;
    }
}
