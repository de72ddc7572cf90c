// Stand-in for Tencent IM's TIMMessage: a message and its sender id.
package com.tencent.imsdk;

public class TIMMessage {
    private String sender = "";

    public String getSender() { return sender; }
    public void setSender(String sender) { this.sender = sender; }
}
