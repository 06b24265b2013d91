package ui.intro;

import android.view.View;
import android.view.ViewGroup;

import g.y.a.a;

import java.util.List;

/**
 * Pager adapter over a fixed list of views. Each page's key is the view itself.
 */
public class ViewListPagerAdapter extends a {
	public final List<View> views;

	public ViewListPagerAdapter(List<View> views) {
		super();
		this.views = views;
	}

	@Override
	public int c() {
		return views.size();
	}

	@Override
	public boolean g(View view, Object object) {
		// Keys are the views, so identity is enough to match a page.
		return view == object;
	}

	@Override
	public int d(Object object) {
		int index = views.indexOf((View) object);
		// -2: the view is no longer part of the adapter
		if (index == -1)
			return -2;
		else
			return index;
	}

	@Override
	public Object f(ViewGroup container, int position) {
		View v = views.get(position);
		container.addView(v);
		return v;
	}
}
