/*
 * A custom layout that, once inflated from XML, adds the sliding_view content to itself and builds
 * a two-page pager: an inflated name page and a centered message TextView. onFinishInflate
 * inflates that content and triggers onViewChanged, which finds the content, pager and tab views,
 * builds both pages and links the tabs to the pager.
 */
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
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.tabs.TabLayout;
import com.dalnetra.sneakers.R;
import ui.intro.SlidingMessagesLayout;
import ui.intro.ViewListPagerAdapter;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SlidingMessagesView_ extends SlidingMessagesLayout implements HasViews, OnViewChangedListener {

    /**
     * Makes onFinishInflate add the sliding_view content only on the first call, so a repeated
     * call cannot add a second copy of the views.
     */
    public boolean inflated = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public SlidingMessagesView_(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Registration needs this view's notifier to be the current one, which is then put back
        // right away so other views are not affected.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Inflated with this view as the root, so the sliding_view children are attached here
            // and findViewById can reach them in onViewChanged.
            SlidingMessagesView_.inflate(getContext(), R.layout.sliding_view, this);
            viewInjector.notifyViewChanged(this);
        }
        // The superclass callback runs after binding, so the fields are already set by the time it
        // runs.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        contentLayout = (ConstraintLayout) viewFinder.internalFindViewById(R.id.rootSlidingMessageView);
        viewPager = (ResizableViewPager) viewFinder.internalFindViewById(R.id.viewPager);
        tabLayout = (TabLayout) viewFinder.internalFindViewById(R.id.tabLayout);

        ArrayList<View> views = new ArrayList<>();
        // layout for intro page "Unique"
        View uniqueView = LayoutInflater.from(getContext()).inflate(R.layout.item_view_unique_name_view, viewPager, false);
        views.add(uniqueView);

        TextView message = new TextView(getContext());
        message.setText(R.string.activity_intro_unique_message);
        message.setTextColor(getResources().getColor(R.color.colorWhite, null));
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.unique_message_text_size));
        // Padding values are in pixels, four on each side.
        message.setPadding(4, 4, 4, 4);
        message.setGravity(Gravity.CENTER);
        message.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        message.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_condensed_light), Typeface.BOLD);
        views.add(message);

        tabListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        // Tabs follow the pager's adapter, and the adapter set right after supplies two pages, so
        // two tabs appear.
        tabLayout.setupWithViewPager(viewPager);
        ViewListPagerAdapter adapter = new ViewListPagerAdapter(views);
        viewPager.setAdapter(adapter);
    }
}
