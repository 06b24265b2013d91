/*
 * Inflates the admin home screen and, once its view exists, binds a ViewPager and TabLayout and
 * fills them with flag pages. onCreate registers this fragment on its own notifier, onCreateView
 * stores rootView, and onViewCreated fires the notifier, which calls onViewChanged to look up
 * views through internalFindViewById. onDestroyView drops those references.
 */
package com.dalnetra.sneakers.ui.home.admin;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalnetra.sneakers.R;

import ui.admin.home.flags.FlagTabsFragment;
import ui.admin.home.flags.FlagPagerAdapter;

import java.util.HashMap;

public final class AdminHomeFragment_ extends FlagTabsFragment implements HasViews, OnViewChangedListener {

    public View rootView;
    public final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public AdminHomeFragment_() {
        new HashMap();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Calls back onViewChanged on the listener registered in onCreate, which is this fragment,
        // so the views are bound only after onCreateView has set rootView.
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView sets rootView and after onDestroyView clears it, so lookups only work while
        // the view exists.
        if (rootView == null) {
            return null;
        }

        return ((T) (rootView.findViewById(id)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Use this fragment's notifier while its listeners are registered
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps listeners registered elsewhere later from being
        // added to this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // A view from the superclass takes priority. attachToRoot is false because the
            // fragment manager adds the returned view to the container.
            rootView = inflater.inflate(R.layout.fragment_admin_home, container, false);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        rootView = null;

        // Nulling the bound views stops the fragment from holding a destroyed view hierarchy until
        // onViewChanged binds new ones.
        viewPager = null;
        tabLayout = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        viewPager = (ViewPager) finder.internalFindViewById(R.id.adminPager);
        tabLayout = (TabLayout) finder.internalFindViewById(R.id.adminTabLayout);

        // The child fragment manager nests the page fragments under this fragment.
        FlagPagerAdapter adapter = new FlagPagerAdapter(getChildFragmentManager(), 1, requireContext());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}
