// Stand-in for Tencent IM's V2TIMGroupAtInfo (an @-mention in a group chat).
package com.tencent.imsdk.v2;

public class V2TIMGroupAtInfo {
    public static final int TIM_AT_ME = 1;
    public static final int TIM_AT_ALL = 2;
    public static final int TIM_AT_ALL_AT_ME = 3;

    private int atType;

    public int getAtType() { return atType; }
    public void setAtType(int atType) { this.atType = atType; }
}
