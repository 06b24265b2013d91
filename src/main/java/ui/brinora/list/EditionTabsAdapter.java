/*
 * Supplies two tabs of limited editions for one designer: position 0 shows the latest and position
 * 1 the most liked, each as a list fragment whose arguments carry the sort mode and designer id.
 */
package ui.brinora.list;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dalnetra.sneakers.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class EditionTabsAdapter
		extends FragmentStatePagerAdapter {
	
	public final Context context;
	
	public static final Integer PAGE_COUNT = 2;
	
	/**
	 * Read when getItem runs, so it must be set before the pager creates pages.
	 */
	public int designerId;
	
	public EditionTabsAdapter(
			FragmentManager fm,
			int behavior,
			Context context) {
		
		super(fm, behavior);
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return PAGE_COUNT;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		
		return context.getResources().getString(
				position == 0 ?
						R.string.latest :
						R.string.most_liked);
	}
	
	@Override
	public Fragment getItem(int i) {
		
		// The builder serves here only as a holder for the argument bundle.
		BrinoRaListFragment.BrinoRaListFragmentBuilder builder = BrinoRaListFragment.newBuilder();
		builder.args().putBoolean("isMostLiked", i != 0);
		builder.args().putInt("designerId", designerId);
		
		Fragment fragment = new BrinoRaListFragment();
		fragment.setArguments(builder.args());
		return fragment;
	}
}
