package app.project.adapter.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dalnetra.sneakers.R;

import g.l.d.q_2;
import g.l.d.v;

import app.project.adapter.MyProjectsFragment;

import s.a.a.a.c;

public class ProjectPagerAdapter extends v {

    public static final Integer PAGE_COUNT = 2;

    public final Context context;

    public ProjectPagerAdapter(q_2 supportFragmentManager, int behavior, Context context) {
        super(supportFragmentManager, behavior);
        this.context = context;
    }

    @Override
    public int c() {
        return PAGE_COUNT;
    }

    /**
     * Position 0 is the published page; every other position is drafts.
     */
    @Override
    public CharSequence e(int position) {
        return context.getResources().
                getString((position == 0) ? R.string.my_projects_published : R.string.my_projects_drafts);
    }

    @Override
    public Fragment l(int position) {
        c builder = MyProjectsFragment.builder();
        // This uses the same position rule as the title, so the drafts tab always gets isDraft
        // true.
        boolean isDraft = position != 0;
        builder.a.putBoolean("isDraft", isDraft);
        Fragment fragment = new MyProjectsFragment();
        fragment.W0(builder.a);
        return fragment;
    }
}
