/*
 * Backs a two-page pager of MyProjectsFragment instances. Page 0 takes the published title and any
 * other page the drafts title, and each fragment gets an isDraft argument that matches its page.
 */
package app.project.adapter.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dalnetra.sneakers.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.project.adapter.MyProjectsFragment;

public class ProjectPagerAdapter extends FragmentStatePagerAdapter {

    public static final Integer PAGE_COUNT = 2;

    public final Context context;

    public ProjectPagerAdapter(FragmentManager supportFragmentManager, int behavior, Context context) {
        super(supportFragmentManager, behavior);
        this.context = context;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().
                getString((position == 0) ? R.string.my_projects_published : R.string.my_projects_drafts);
    }

    @Override
    public Fragment getItem(int position) {
        MyProjectsFragment.MyProjectsBuilder builder = MyProjectsFragment.builder();
        // Every position other than 0 is a draft page, so position 1 gives isDraft true.
        boolean isDraft = position != 0;
        builder.args().putBoolean("isDraft", isDraft);
        // A new fragment is built on every call. FragmentStatePagerAdapter calls getItem only when
        // it holds no fragment for that position.
        Fragment fragment = new MyProjectsFragment();
        fragment.setArguments(builder.args());
        return fragment;
    }
}
