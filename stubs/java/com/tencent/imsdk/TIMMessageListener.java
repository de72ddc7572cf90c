// Stand-in for Tencent IM's TIMMessageListener (new messages arrive).
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
