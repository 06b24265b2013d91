package ui.admin.home.flags;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dalnetra.sneakers.R;

import g.l.d.q_2;
import g.l.d.v;

import app.flag.users.FlaggedUsersRootFragment;
import app.flags.monitor.ui.MonitorFlagsFragment;

public class FlagPagerAdapter extends v {

    /**
     * Two pages. Titles and fragments treat 0 as monitor flags and every other position as flagged
     * users.
     */
    public static final Integer PAGE_COUNT = 2;

    public final Context context;

    public FlagPagerAdapter(q_2 fragmentManager, int behavior, Context context) {
        super(fragmentManager, behavior);
        this.context = context;
    }

    @Override
    public int c() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence e(int position) {
        return position == 0 ?
                context.getResources().getString(R.string.monitor_flags) :
                context.getResources().getString(R.string.flagged_users);
    }

    @Override
    public Fragment l(int position) {
        // A new fragment is created on every call. Nothing is cached, so state depends on the base
        // adapter.
        Fragment fragment;
        if (position == 0) {
            s.a.a.a.c arguments = MonitorFlagsFragment.builder();
            fragment = new MonitorFlagsFragment();
            fragment.setArguments(arguments.a);
        } else {
            s.a.a.a.c arguments = FlaggedUsersRootFragment.builder();
            fragment = new FlaggedUsersRootFragment();
            fragment.setArguments(arguments.a);
        }
        return fragment;
    }
}
