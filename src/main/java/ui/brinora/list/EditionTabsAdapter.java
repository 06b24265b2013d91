package ui.brinora.list;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dalnetra.sneakers.R;

import g.l.d.q_2;
import g.l.d.v;

import s.a.a.a.c;

public class EditionTabsAdapter
		extends v {
	
	public final Context context;
	
	public static final Integer PAGE_COUNT = 2;
	
	public int designerId;
	
	public EditionTabsAdapter(
			q_2 fm,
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
		
		// Position 0 is the latest list and any other position is most liked, which matches
		// isMostLiked in getItem.
		return context.getResources().getString(
				position == 0 ?
						R.string.latest :
						R.string.most_liked);
	}
	
	@Override
	public Fragment getItem(int i) {
		
		c builder = BrinoRaListFragment.newBuilder();
		builder.a.putBoolean("isMostLiked", i != 0);
		builder.a.putInt("designerId", designerId);
		
		Fragment fragment = new BrinoRaListFragment();
		fragment.setArguments(builder.a);
		return fragment;
	}
}
