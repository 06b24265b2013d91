/*
 * Text view that applies the condensed light font from resources with the bold style, set in the
 * constructor so every inflated instance uses it.
 */
package com.dalnetra.sneakers.ui.generic;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.dalnetra.sneakers.R;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

public class BoldTextView extends AppCompatTextView {
    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ResourcesCompat.getFont(context, R.font.roboto_condensed_light), Typeface.BOLD);
    }
}
