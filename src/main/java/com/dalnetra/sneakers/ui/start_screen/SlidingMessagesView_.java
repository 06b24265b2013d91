package com.dalnetra.sneakers.ui.start_screen;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.dalnetra.sneakers.R;
import ui.intro.SlidingMessagesLayout;
import ui.intro.ViewListPagerAdapter;

import java.util.ArrayList;

public final class SlidingMessagesView_ extends SlidingMessagesLayout implements s.a.a.b.a, s.a.a.b.b {

    /**
     * Guards onFinishInflate so sliding_view is added only once. A second call would otherwise
     * inflate a duplicate set of children into this view.
     */
    public boolean inflated = false;
    public final s.a.a.b.c viewInjector = new s.a.a.b.c();

    public SlidingMessagesView_(Context context, AttributeSet attrs) {
        super(context, attrs);

        s.a.a.b.c previousViewInjector = s.a.a.b.c.b;
        s.a.a.b.c.b = viewInjector;
        s.a.a.b.c.b(this);
        s.a.a.b.c.b = previousViewInjector;
    }

    @Override
    public <T extends View> T m(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Passing this as root attaches the children directly, so binding below can find them.
            SlidingMessagesView_.inflate(getContext(), R.layout.sliding_view, this);
            viewInjector.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void z(s.a.a.b.a viewFinder) {
        contentLayout = (ConstraintLayout) viewFinder.m(R.id.rootSlidingMessageView);
        viewPager = (ResizableViewPager) viewFinder.m(R.id.viewPager);
        tabLayout = (TabLayout) viewFinder.m(R.id.tabLayout);

        // The pager gets exactly two pages, in this order: the item_view_unique_name_view layout,
        // then a TextView built in code.
        ArrayList<View> views = new ArrayList<>();
        // layout for intro page "Unique"
        View uniqueView = LayoutInflater.from(getContext()).inflate(R.layout.item_view_unique_name_view, viewPager, false);
        views.add(uniqueView);

        TextView message = new TextView(getContext());
        message.setText(R.string.activity_intro_unique_message);
        message.setTextColor(getResources().getColor(R.color.colorWhite, null));
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.unique_message_text_size));
        // Padding values are raw pixels, not dp.
        message.setPadding(4, 4, 4, 4);
        message.setGravity(Gravity.CENTER);
        message.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        message.setTypeface(f.a.a.a.a.B(getContext(), R.font.roboto_condensed_light), Typeface.BOLD);
        views.add(message);

        tabListener = new TabLayout.h_2(tabLayout);
        // setupWithViewPager runs before setAdapter. The tabs still appear because TabLayout
        // rebuilds them when the pager's adapter changes.
        tabLayout.setupWithViewPager(viewPager);
        ViewListPagerAdapter adapter = new ViewListPagerAdapter(views);
        viewPager.setAdapter(adapter);
    }
}
