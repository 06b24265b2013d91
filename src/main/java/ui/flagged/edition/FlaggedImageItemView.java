package ui.flagged.edition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;

import s.a.a.b.c;

public final class FlaggedImageItemView
		extends FlaggedImageItemBase
		implements s.a.a.b.a, s.a.a.b.b
{
	public boolean inflated = false;

	public final c injector = new c();

	public FlaggedImageItemView(Context context, int size, ImageClickListener listener) {
		super(context, size, listener);
		// c.b points at this view's injector only while c.b(this) runs, and the old value is put
		// back afterwards.
		final c previousCurrent = c.b;
		c.b = injector;
		c.b(this);
		c.b = previousCurrent;
	}

	@Override
	public <T extends View> T m(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onFinishInflate() {
		// Inflation happens only once; later calls go straight to the superclass, so children are
		// never added twice.
		if (inflated) {
			super.onFinishInflate();
			return;
		}
		inflated = true;
		ViewGroup.inflate(getContext(), R.layout.item_view_image, this);
		injector.a(this);
		super.onFinishInflate();
	}
	
	@Override
	public void z(s.a.a.b.a finder) {
		image = (SimpleDraweeView) finder.m(R.id.image);
	}
}
