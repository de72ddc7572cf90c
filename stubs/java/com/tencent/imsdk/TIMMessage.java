// Stand-in for Tencent IM's TIMMessage: a text message, its sender id and its peer.
package com.tencent.imsdk;

public class TIMMessage {
    private String sender = "";
    private String text = "";
    private String peer = "";

    public String getSender() { return sender; }
    public void setSender(String sender) { this.sender = sender; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getPeer() { return peer; }
    void setPeer(String peer) { this.peer = peer; }
}
