package app.quarovio.limitededitions;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dalnetra.sneakers.R;

import g.l.d.v;

import s.a.a.a.c;

/**
 * Two-tab adapter. Position 0 is the latest editions and any other position is the most liked.
 */
public class BrinoRaPagerAdapter extends v {

    public static final Integer TAB_COUNT = 2;

    /**
     * l reads these each time it creates a page. Set them before the pager asks for pages, because
     * later changes reach only fragments created afterwards.
     */
    public int designerId;
    public boolean designerLoggedIn;

    public final Context context;

    public BrinoRaPagerAdapter(
            g.l.d.q_2 fragmentManager,
            int behavior,
            Context context
    ) {
        super(fragmentManager, behavior);
        this.context = context;
    }

    @Override
    public int c() {
        return TAB_COUNT;
    }

    @Override
    public CharSequence e(int position) {
        // Every position other than 0 gets the most-liked title, which matches isMostLiked in l.
        return context.getResources().getString(position == 0 ? R.string.latest : R.string.most_liked);
    }

    @Override
    public Fragment l(int position) {
        c builder = LimitedEditionsFragment.builder();
        boolean isMostLiked = position != 0;
        // The settings reach the fragment only through these three bundle keys.
        builder.a.putBoolean("isMostLiked", isMostLiked);
        int designerId = this.designerId;
        builder.a.putInt("designerId", designerId);
        boolean designerLoggedIn = this.designerLoggedIn;
        builder.a.putBoolean("isThisDesignerLoggedIn", designerLoggedIn);
        Fragment fragment = new LimitedEditionsFragment();
        fragment.W0(builder.a);
        return fragment;
    }
}
