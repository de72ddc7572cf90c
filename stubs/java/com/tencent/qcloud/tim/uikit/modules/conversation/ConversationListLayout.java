// Stand-in for Tencent IM UI kit's ConversationListLayout: a RecyclerView of conversations.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class ConversationListLayout extends RecyclerView {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position, ConversationInfo conversationInfo);
    }

    private final ConversationListAdapter listAdapter = new ConversationListAdapter();
    /**
     * These are only stored, since rows here have no last-message line, date or unread dot for
     * them to style, as the kit's rows do.
     */
    private int bottomTextSize;
    private int dateTextSize;
    private boolean unreadDotDisabled;

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(listAdapter);
    }

    ConversationListAdapter getListAdapter() { return listAdapter; }

    public void setOnItemClickListener(OnItemClickListener listener) {
        listAdapter.setOnItemClickListener(listener);
    }

    public void setItemTopTextSize(int size) { listAdapter.setItemTopTextSize(size); }
    public void setItemBottomTextSize(int size) { this.bottomTextSize = size; }
    public void setItemDateTextSize(int size) { this.dateTextSize = size; }
    public void disableItemUnreadDot(boolean disable) { this.unreadDotDisabled = disable; }
}
