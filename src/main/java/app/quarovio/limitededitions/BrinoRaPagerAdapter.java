package app.quarovio.limitededitions;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalnetra.sneakers.R;

/**
 * Two-tab adapter. Position 0 is the latest editions and any other position is the most liked.
 */
public class BrinoRaPagerAdapter extends FragmentStatePagerAdapter {

    public static final Integer TAB_COUNT = 2;

    /**
     * getItem reads these each time it creates a page. Set them before the pager asks for pages, because
     * later changes reach only fragments created afterwards.
     */
    public int designerId;
    public boolean designerLoggedIn;

    public final Context context;

    public BrinoRaPagerAdapter(
            FragmentManager fragmentManager,
            int behavior,
            Context context
    ) {
        super(fragmentManager, behavior);
        this.context = context;
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every position other than 0 gets the most-liked title, which matches isMostLiked in getItem.
        return context.getResources().getString(position == 0 ? R.string.latest : R.string.most_liked);
    }

    @Override
    public Fragment getItem(int position) {
        GeneratedLimitedEditionsFragment.Builder builder = GeneratedLimitedEditionsFragment.builder();
        boolean isMostLiked = position != 0;
        // The settings reach the fragment only through these three bundle keys.
        builder.args().putBoolean("isMostLiked", isMostLiked);
        int designerId = this.designerId;
        builder.args().putInt("designerId", designerId);
        boolean designerLoggedIn = this.designerLoggedIn;
        builder.args().putBoolean("isThisDesignerLoggedIn", designerLoggedIn);
        Fragment fragment = new GeneratedLimitedEditionsFragment();
        fragment.setArguments(builder.args());
        return fragment;
    }
}
