// Stand-in for Tencent XG push's XGPushShowedResult (a shown notification).
package com.tencent.android.tpush;

/**
 * Keeps no title or message id, unlike the SDK's.
 */
public class XGPushShowedResult {
    private final String content;
    private final String customContent;

    public XGPushShowedResult(String content, String customContent) {
        this.content = content;
        this.customContent = customContent;
    }

    public String getContent() { return content; }
    public String getCustomContent() { return customContent; }

    @Override
    public String toString() {
        return "XGPushShowedResult [content=" + content + ", customContent=" + customContent + "]";
    }
}
