// Stand-in for Tencent XG push's XGPushTextMessage (pass-through message).
package com.tencent.android.tpush;

public class XGPushTextMessage {
}
