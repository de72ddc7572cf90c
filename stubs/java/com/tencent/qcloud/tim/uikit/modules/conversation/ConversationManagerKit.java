// Stand-in for Tencent IM UI kit's ConversationManagerKit: with no IM service the conversation
// list loads empty.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class ConversationManagerKit {
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    public void loadConversation(IUIKitCallBack callBack) {
        if (callBack != null) {
            callBack.onSuccess(new ConversationProvider());
        }
    }
}
