package com.brivatec.snowball.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The home screen's top search bar, shown in place of the see-through one once the page scrolls.
 */
public class AlphaConstraintLayout extends ConstraintLayout {

    public AlphaConstraintLayout(Context context) {
        super(context);
    }

    public AlphaConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
