// Stand-in for Tencent XG push's XGPushClickedResult (a clicked notification).
package com.tencent.android.tpush;

/**
 * Keeps no title or content, unlike the SDK's.
 */
public class XGPushClickedResult {
    private final long actionType;
    private final String customContent;

    public XGPushClickedResult(long actionType, String customContent) {
        this.actionType = actionType;
        this.customContent = customContent;
    }

    public long getActionType() { return actionType; }
    public String getCustomContent() { return customContent; }
}
