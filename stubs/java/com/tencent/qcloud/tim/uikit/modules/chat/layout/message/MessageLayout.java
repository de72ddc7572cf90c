// Stand-in for Tencent IM UI kit's MessageLayout (the message list of a chat): keeps its display
// settings and listener, and shows the chat's messages, one text line each, the logged-in user's at the right.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageLayout extends LinearLayout {
    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    /**
     * These settings are only stored, and the listener is never called; a message line shows no
     * name, avatar or bubble, whereas the kit's list applies them to each row.
     */
    private OnItemClickListener onItemClickListener;
    private final Drawable rightBubble = new ColorDrawable();
    private int rightNameVisibility = View.VISIBLE;
    private int leftNameVisibility = View.VISIBLE;
    private int avatar;
    private int avatarRadius;
    private int[] avatarSize;
    private int nameFontSize;
    private int nameFontColor;

    public MessageLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnItemClickListener getOnItemClickListener() { return onItemClickListener; }
    public void setOnItemClickListener(OnItemClickListener listener) { this.onItemClickListener = listener; }
    public Drawable getRightBubble() { return rightBubble; }
    public void setRightNameVisibility(int visibility) { this.rightNameVisibility = visibility; }
    public void setLeftNameVisibility(int visibility) { this.leftNameVisibility = visibility; }
    public void setAvatar(int resId) { this.avatar = resId; }
    public void setAvatarRadius(int radius) { this.avatarRadius = radius; }
    public void setAvatarSize(int[] size) { this.avatarSize = size; }
    public void setNameFontSize(int size) { this.nameFontSize = size; }
    public void setNameFontColor(int color) { this.nameFontColor = color; }

    public void addMessage(TIMMessage msg) {
        TextView line = new TextView(getContext());
        line.setText(msg.getText());
        line.setPadding(24, 8, 24, 8);
        if (msg.getSender().equals(TIMManager.getInstance().getLoginUser())) line.setGravity(Gravity.END);
        addView(line);
    }

    /** The message lines take no long press, so no menu opens. */
    public void showItemPopMenu(int index, MessageInfo messageInfo, View view) {
    }
}
