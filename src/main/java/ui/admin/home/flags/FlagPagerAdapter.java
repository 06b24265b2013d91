/*
 * Feeds a two-page tab pager: position 0 is the flag monitor page, and every other position is the
 * flagged users page. FragmentStatePagerAdapter asks getItem for a page only when it has no saved
 * fragment for that position, so each call builds a fresh fragment with its builder's arguments.
 */
package ui.admin.home.flags;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalnetra.sneakers.R;

import app.flag.users.FlaggedUsersRootFragment;
import app.flags.monitor.ui.MonitorFlagsFragment;

import org.androidannotations.api.builder.FragmentBuilder;

public class FlagPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Two pages, matching the two branches in getPageTitle and getItem.
     */
    public static final Integer PAGE_COUNT = 2;

    public final Context context;

    public FlagPagerAdapter(FragmentManager fragmentManager, int behavior, Context context) {
        super(fragmentManager, behavior);
        this.context = context;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 gets the flagged users title, so this stays consistent with
        // getItem.
        return position == 0 ?
                context.getResources().getString(R.string.monitor_flags) :
                context.getResources().getString(R.string.flagged_users);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 0) {
            // The builder only supplies the argument Bundle. The fragment is created directly and
            // given those arguments before it is returned.
            FragmentBuilder arguments = MonitorFlagsFragment.builder();
            fragment = new MonitorFlagsFragment();
            fragment.setArguments(arguments.args());
        } else {
            FragmentBuilder arguments = FlaggedUsersRootFragment.builder();
            fragment = new FlaggedUsersRootFragment();
            fragment.setArguments(arguments.args());
        }
        return fragment;
    }
}
