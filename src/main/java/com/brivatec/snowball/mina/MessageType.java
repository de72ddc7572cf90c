/*
 * Integer codes used by the client messaging code. The file holds result flags, such as
 * HANDLE_FLAG_SUCCESS, which ConnectionManager compares with a response's error code, and message
 * ids. Request ids count up from 10000 in C2S and notification ids count up from 20000 in S2C.
 * ConnectionManager routes incoming messages by comparing their ids against these constants.
 */
package com.brivatec.snowball.mina;

/**
 * 定义请求类型和返回类型
 */
public class MessageType {
    public static final int IDLE_TIMEOUT = 300;

    public static final int HANDLE_FLAG_ERROR_RESEND = -2;// 处理失败，需要重发

    public static final int HANDLE_FLAG_ERROR = -1;// 处理失败

    public static final int HANDLE_FLAG_NORMAL = 0;

    /**
     * ConnectionManager checks getError() against this 200, and for share actions separately
     * against a bare 400.
     */
    public static final int HANDLE_FLAG_SUCCESS = 200;// 处理成功

    public static final int HANDLE_FLAG_LOGIN_EXCEPTION2 = -3;// 系统异常

    public static final int HANDLE_FLAG_LOGIN_REPEAT = -4;// 重复登陆

    public static final int HANDLE_FLAG_LOGIN_ERROR = 6;// 密码错误

    public static final int HANDLE_FLAG_REPEAT_LOGIN = -6;

    /**
     * 客户端请求
     */
    public class C2S {

        /**
         * Offsets in use are 0–5 and 7–14, and 6 is unassigned. C2S_User_SOS_CANCEL2 is not built
         * on this base: its 20007 equals S2CTypeBase + 7 but matches no S2C constant, so the id
         * checks in ConnectionManager stay unambiguous.
         */
        private static final int C2SType = 10000;

        /**
         * 更新用户位置
         */
        public static final int C2S_User_Location = C2SType;

        /**
         * 开始队伍共享
         */
        public static final int C2S_User_Share_Loc = C2SType + 1;

        /**
         * 邀请队伍共享
         */
        public static final int C2S_User_Share_Loc_Invite = C2SType + 2;

        /**
         * 确定组队请求
         */
        public static final int C2S_User_Share_Loc_Action = C2SType + 3;

        /**
         * SOS center
         */
        public static final int C2S_User_SOS_Center = C2SType + 4;

        /**
         * SOS Answer
         */
        public static final int C2S_User_SOS_Answer = C2SType + 5;

        /**
         * 取消SOS
         */
        public static final int C2S_User_SOS_CANCEL = C2SType + 7;

        /**
         * SOS取消
         */
        public static final int C2S_User_SOS_CANCEL2 = 20007;

        /**
         * Resolves to 10013, right after the SOS location ids 10011 and 10012 below.
         */
        public static final int S2C_User_SOS_Helper_Location = C2SType + 13;

        public static final int C2S_User_SOS_Location = C2SType + 11;

        public static final int C2S_User_SOS_Location2 = C2SType + 12;

        /**
         * 踢出组队成员
         */
        public static final int C2S_User_Team_Out = C2SType + 9;

        /**
         * 主动离开组队
         */
        public static final int C2S_User_Team_Exit = C2SType + 10;

        /**
         * 刷新状态
         */
        public static final int C2S_User_Team_Refresh = C2SType + 8;

        /**
         * 刷新附近的人
         */
        public static final int C2S_User_Near_Peoples = C2SType + 14;

    }

    /**
     * 客户端返回
     */
    public class S2C {
        /**
         * Ids in use are 20001–20005 and 20009, and ConnectionManager compares them in the same
         * chain as the C2S ids.
         */
        private static final int S2CTypeBase = 20000;

        /**
         * 组队共享完成
         */
        public static final int C2S_SHARE_FINISH = S2CTypeBase + 9;

        /**
         * 接收组队邀请
         */
        public static final int C2S_Share_Loc_Invite = S2CTypeBase + 1;

        /**
         * 接收SOS
         */
        public static final int C2S_Share_SOS_Rec = S2CTypeBase + 2;

        /**
         * 踢出组队成员
         */
        public static final int C2S_Team_Out = S2CTypeBase + 3;

        /**
         * 队员主动离开组队
         */
        public static final int C2S_Team_Exit = S2CTypeBase + 4;

        /**
         * S端已经分析完位置
         */
        public static final int C2S_Upload_finish = S2CTypeBase + 5;
    }
}
