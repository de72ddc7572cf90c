// Stand-in for Alibaba's feedback SDK feedback screen: a title bar with the back icon the app set,
// a text box and a send button; an empty text is refused, sent words go to FeedbackAPI.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class FeedbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        ImageView back = new ImageView(this);
        back.setImageResource(FeedbackAPI.backIcon);
        back.setContentDescription("返回");
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(v -> finish());
        TextView title = new TextView(this);
        title.setText("意见反馈");
        title.setTextSize(17);
        bar.addView(back);
        bar.addView(title);
        EditText input = new EditText(this);
        input.setHint("请写下您的意见或建议");
        input.setGravity(Gravity.TOP);
        input.setMinLines(5);
        Button send = new Button(this);
        send.setText("提交");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                return;
            }
            // In this stub the feedback is only added to FeedbackAPI.sent, with the nick; the SDK
            // sends it on to its feedback service.
            FeedbackAPI.send(text);
            Toast.makeText(this, "反馈已提交", Toast.LENGTH_SHORT).show();
            finish();
        });
        page.addView(bar);
        LinearLayout.LayoutParams box = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        box.setMargins(pad, pad, pad, pad);
        page.addView(input, box);
        page.addView(send, box);
        setContentView(page);
    }
}
