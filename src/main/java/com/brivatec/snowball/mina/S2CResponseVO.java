/*
 * Response object that the MINA decoder fills from JSON, carrying a message id, an error code,
 * extra error text and an untyped data payload. It serializes itself to JSON with fastjson and
 * builds a tab-separated error log line.
 */
package com.brivatec.snowball.mina;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 最基础的TCP返回数据类。
 */
public class S2CResponseVO extends MessageBase implements Serializable {

    private static final long serialVersionUID = 1L;
    private int messageId;
    private int error;
    private String exInfo;
    private Object data;

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }


    public S2CResponseVO() {
    }

    public S2CResponseVO(int error) {
        this.error = error;
    }

    /**
     * Only error and exInfo are stored; messageId stays 0 and data stays null.
     */
    public S2CResponseVO(int error, String tid,
                         String exInfo) {
        super();
        this.error = error;
        this.exInfo = exInfo;
    }

    /**
     * 获取错误码
     *
     * @return 返回error
     */
    public int getError() {
        return error;
    }

    /**
     * 设置错误码
     *
     * @param error 要设置的 error
     */
    public void setError(int error) {
        this.error = error;
    }

    /**
     * 获取扩展错误信息
     *
     * @return 返回extendMsg
     */
    public String getExInfo() {
        return exInfo;
    }

    /**
     * 设置扩展错误信息
     *
     * @param extendMsg 要设置的 extendMsg
     */
    public void setExInfo(String extendMsg) {
        this.exInfo = extendMsg;
    }

    /**
     * 构造查询信息的同步错误的返回
     *
     * @param extendMsg 错误详情
     * @param request    发起的请求数据
     * @return S2CResponseVO
     */
    @SuppressWarnings("static-access")
    public static S2CResponseVO getSyncError(String extendMsg, final C2SRequestVO request) {
        // Out-of-sync errors always carry code -1, with extendMsg as exInfo.
        S2CResponseVO ret = new S2CResponseVO(-1, "TID_ERROR_OUT_OF_SYNC", extendMsg);
        return ret;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // fastjson converts through the bean getters, so messageId, error, exInfo and data appear
        // in the output.
        return JSONObject.toJSON(this).toString();
    }


    public String toLogString(final C2SRequestVO request) {
        final String sLog = "[Error]\t%d\t%d\t%s\t%s\t%s";
        // Frame 0 is this method and frame 1 is its caller, so index 2 reports the file and line
        // of the caller's caller.
        StackTraceElement ste = new Throwable().getStackTrace()[2];
        // Fields are tab-separated: error, messageId, exInfo, then the request's log text (or
        // empty when request is null), then the call site.
        return String.format(sLog, error, messageId, exInfo,
                request == null ? "" : request.toLogString(request.bodyToString()),
                ste.getFileName() + ":Line->" + ste.getLineNumber());
    }
}
