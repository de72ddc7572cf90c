/*
 * Builds a bottom dialog from the added SheetItems. builder turns each item into a centered text
 * row and adds a cancel row last, then creates the Dialog at the bottom of the window at full
 * width. Each row calls its item's listener with the item's 1-based index and then dismisses the
 * dialog. builder must run before show, because the dialog is created only there. Items added
 * after builder appear only after builder runs again.
 */
package com.brivatec.snowball.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet of choices with a cancel row: add items, then builder().show().
 */
public class ActionSheetDialog {

    /**
     * which is 1-based: the first item added reports 1.
     */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        /**
         * Each color's string is a hex color parsed by Color.parseColor in row.
         */
        Blue("#037BFF"), SkyBlue("#3C9CE8"), Red("#FD4A2E"), Black("#333333");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * This is an inner class, so from Java it is created through an instance, as sheet.new
     * SheetItem(...).
     */
    public class SheetItem {
        String name;
        SheetItemColor color;
        OnSheetItemClickListener itemClickListener;

        public SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    private final Context context;
    private final List<SheetItem> sheetItemList = new ArrayList<>();
    private Dialog dialog;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog addSheetItem(SheetItem item) {
        sheetItemList.add(item);
        return this;
    }

    public ActionSheetDialog builder() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < sheetItemList.size(); i++) {
            final SheetItem item = sheetItemList.get(i);
            // which is the index plus one. For example, the third item added, at index 2, reports
            // 3.
            final int which = i + 1;
            // An item without a color is drawn in Black.
            TextView row = row(item.name, item.color == null ? SheetItemColor.Black : item.color);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.itemClickListener != null) {
                        item.itemClickListener.onClick(which);
                    }
                    // The dialog closes after every item tap, whether or not the item has a
                    // listener.
                    dialog.dismiss();
                }
            });
            box.addView(row);
        }
        // The cancel row is always last. It only dismisses and calls no listener.
        TextView cancel = row("取消", SheetItemColor.Black);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        box.addView(cancel);
        // Each builder call makes a new Dialog from the whole current item list.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        Window window = dialog.getWindow();
        // getWindow can return null. In that case the dialog keeps its default gravity and size.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView row(String text, SheetItemColor color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        // setTextSize without a unit is in sp, so this is 16sp.
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor(color.getName()));
        // The padding is 14dp in pixels. For example, at density 2.0 it is (int) 28.0 = 28 px on
        // each side.
        int pad = (int) (context.getResources().getDisplayMetrics().density * 14);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
