// Stand-in for Tencent IM UI kit's ConversationLayout: a title bar over the conversation list,
// which initDefault fills from ConversationManagerKit.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

public class ConversationLayout extends LinearLayout {
    private TitleBarLayout titleBar;
    private ConversationListLayout conversationList;

    public ConversationLayout(Context context) {
        super(context);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initDefault() {
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(getContext());
        conversationList = new ConversationListLayout(getContext());
        addView(titleBar);
        addView(conversationList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        // The list is read once here and does not change when later messages arrive, whereas the
        // kit keeps its provider up to date with new messages.
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                conversationList.getListAdapter().setDataProvider((ConversationProvider) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    public TitleBarLayout getTitleBar() { return titleBar; }
    public ConversationListLayout getConversationList() { return conversationList; }
}
