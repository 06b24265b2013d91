/*
 * Pager adapter that uses each view in the caller's list as its own page key; the list is kept by
 * reference, not copied.
 */
package ui.intro;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
	public final List<View> views;

	public ViewListPagerAdapter(List<View> views) {
		super();
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// -2 is PagerAdapter.POSITION_NONE, which tells ViewPager to destroy that page after
		// notifyDataSetChanged.
		int index = views.indexOf((View) object);
		// -2: the view is no longer part of the adapter
		if (index == -1)
			return -2;
		else
			return index;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = views.get(position);
		// addView throws if the view still has a parent, so destroyItem must have removed it
		// before the same position is instantiated again.
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
