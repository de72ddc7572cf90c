// Stand-in for Tencent IM UI kit's ConversationManagerKit: the logged-in user's conversations, built from
// the messages TIMManager keeps (the user is sender or peer, or a group the user wrote in), the latest
// first, each titled with the chatName this client gave its id in a chat (ChatLayout's 发送), else the id.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConversationManagerKit {
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();
    private final Map<String, String> names = new HashMap<>();
    private final Set<String> groups = new HashSet<>();

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    /** A message went out in this chat: its name (and whether it is a group) is kept for the list. */
    public synchronized void messageSent(String id, String title, boolean group) {
        names.put(id, title);
        if (group) groups.add(id);
    }

    public void loadConversation(IUIKitCallBack callBack) {
        ConversationProvider provider = new ConversationProvider();
        String me = TIMManager.getInstance().getLoginUser();
        List<TIMMessage> sent = TIMManager.getInstance().sent;
        synchronized (this) {
            synchronized (sent) {
                Set<String> wroteIn = new HashSet<>();
                for (TIMMessage m : sent) if (m.getSender().equals(me)) wroteIn.add(m.getPeer());
                Map<String, ConversationInfo> byParty = new LinkedHashMap<>();
                for (int i = sent.size() - 1; i >= 0; i--) {
                    TIMMessage m = sent.get(i);
                    boolean group = groups.contains(m.getPeer());
                    String party = group ? (wroteIn.contains(m.getPeer()) ? m.getPeer() : null)
                            : m.getSender().equals(me) ? m.getPeer() : m.getPeer().equals(me) ? m.getSender() : null;
                    if (party != null && !byParty.containsKey(party)) {
                        String name = names.get(party);
                        byParty.put(party, new ConversationInfo(party, name != null ? name : party, group));
                    }
                }
                provider.getDataSource().addAll(byParty.values());
            }
        }
        if (callBack != null) {
            callBack.onSuccess(provider);
        }
    }
}
