// Stand-in for Tencent IM UI kit's ChatLayout (a chat screen): a title bar, a notice bar, an
// @-mention bar (both empty, of no height), the message list and an input row; opening a chat shows its
// messages kept by the TIMManager stand-in (both ways); a typed message goes out through TIMManager and is
// added to the list; its chat's name is kept for the conversation list.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

public class ChatLayout extends LinearLayout {
    private TitleBarLayout titleBar;
    private View noticeLayout;
    private View atInfoLayout;
    private MessageLayout messageLayout;
    private ChatInfo chatInfo;

    public ChatLayout(Context context) {
        super(context);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initDefault() {
        setOrientation(VERTICAL);
        Context context = getContext();
        titleBar = new TitleBarLayout(context);
        noticeLayout = new View(context);
        atInfoLayout = new View(context);
        messageLayout = new MessageLayout(context);
        addView(titleBar);
        addView(noticeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(atInfoLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout inputRow = new LinearLayout(context);
        EditText input = new EditText(context);
        TextView send = new TextView(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (text.trim().isEmpty() || chatInfo == null) return;
            TIMMessage msg = new TIMMessage();
            msg.setText(text);
            TIMManager.getInstance().sendMessage(chatInfo.getId(), msg);
            ConversationManagerKit.getInstance().messageSent(chatInfo.getId(), chatInfo.getChatName(), chatInfo.getType() == 2);
            messageLayout.addMessage(msg);
            input.setText("");
        });
        inputRow.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        inputRow.addView(send);
        addView(inputRow);
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        if (titleBar != null) {
            titleBar.setTitle(chatInfo.getChatName(), ITitleBarLayout.POSITION.MIDDLE);
        }
        if (messageLayout != null) {
            for (TIMMessage msg : TIMManager.getInstance().getMessages(chatInfo.getId(), chatInfo.getType() == 2)) {
                messageLayout.addMessage(msg);
            }
        }
    }

    public ChatInfo getChatInfo() { return chatInfo; }
    public TitleBarLayout getTitleBar() { return titleBar; }
    public MessageLayout getMessageLayout() { return messageLayout; }
    public View getNoticeLayout() { return noticeLayout; }
    public View getAtInfoLayout() { return atInfoLayout; }

    public void exitChat() {
        chatInfo = null;
    }
}
