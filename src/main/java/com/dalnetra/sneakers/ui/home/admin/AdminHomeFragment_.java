package com.dalnetra.sneakers.ui.home.admin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalnetra.sneakers.R;

import app.core.main.ui.home.admin.AdminHomeFragment;
import ui.admin.home.flags.FlagPagerAdapter;

import java.util.HashMap;

public final class AdminHomeFragment_ extends AdminHomeFragment implements s.a.a.b.a, s.a.a.b.b {

    public View rootView;
    public final s.a.a.b.c viewChangedNotifier = new s.a.a.b.c();

    public AdminHomeFragment_() {
        new HashMap();
    }

    @Override
    public void K0(View view, Bundle savedInstanceState) {
        viewChangedNotifier.a(this);
    }

    @Override
    public <T extends View> T m(int id) {
        // Returns null before q0 sets rootView and after s0 clears it, so lookups only work while
        // the view exists.
        if (rootView == null) {
            return null;
        }

        return ((T) (rootView.findViewById(id)));
    }

    @Override
    public void m0(Bundle savedInstanceState) {
        // Use this fragment's notifier while its listeners are registered
        s.a.a.b.c previousNotifier = s.a.a.b.c.b;
        s.a.a.b.c.b = viewChangedNotifier;
        s.a.a.b.c.b(this);
        super.m0(savedInstanceState);
        // Restores whatever notifier was current before, so this fragment's notifier stays in
        // place only for the registration above.
        s.a.a.b.c.b = previousNotifier;
    }

    @Override
    public View q0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.q0(inflater, container, savedInstanceState);
        // A view from the superclass takes precedence; the layout is inflated only when that is
        // null, and is not attached to the container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_admin_home, container, false);
        }

        return rootView;
    }

    @Override
    public void s0() {
        L = true;

        rootView = null;

        viewPager = null;
        tabLayout = null;
    }

    @Override
    public void z(s.a.a.b.a finder) {
        // Both views are used without null checks, so the layout must define adminPager and
        // adminTabLayout.
        viewPager = (ViewPager) finder.m(R.id.adminPager);
        tabLayout = (TabLayout) finder.m(R.id.adminTabLayout);

        FlagPagerAdapter adapter = new FlagPagerAdapter(L(), 1, S0());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}
