package com.dalnetra.sneakers.ui.generic;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.dalnetra.sneakers.R;

import f.a.a.a.a;

import g.b.p.z;

public class BoldTextView extends z {
    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Bold style is requested on top of the light condensed font resource.
        setTypeface(a.B(context, R.font.roboto_condensed_light), Typeface.BOLD);
    }
}
