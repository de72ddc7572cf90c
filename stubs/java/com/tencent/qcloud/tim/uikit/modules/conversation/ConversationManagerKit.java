// Stand-in for Tencent IM UI kit's ConversationManagerKit: the conversations are the chats this client
// sent a message in (ChatLayout's 发送), the latest first.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConversationManagerKit {
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();
    private final Map<String, ConversationInfo> sentTo = new LinkedHashMap<>();

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    /** A message went out in this chat: its conversation moves to the top of the list. */
    public synchronized void messageSent(String id, String title, boolean group) {
        sentTo.remove(id);
        sentTo.put(id, new ConversationInfo(id, title, group));
    }

    public void loadConversation(IUIKitCallBack callBack) {
        ConversationProvider provider = new ConversationProvider();
        synchronized (this) {
            List<ConversationInfo> latestFirst = new ArrayList<>(sentTo.values());
            Collections.reverse(latestFirst);
            provider.getDataSource().addAll(latestFirst);
        }
        if (callBack != null) {
            callBack.onSuccess(provider);
        }
    }
}
