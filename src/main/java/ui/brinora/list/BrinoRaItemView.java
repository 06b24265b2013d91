package ui.brinora.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;

import s.a.a.b.c;

public final class BrinoRaItemView
		extends BrinoRaItemBase
		implements s.a.a.b.a, s.a.a.b.b
{
	public boolean inflated = false;

	public final c injector = new c();

	public BrinoRaItemView(Context context) {
		super(context);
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
		// Inflation happens only once; later calls go straight to the superclass, so the layout is
		// never inflated twice.
		if (inflated) {
			super.onFinishInflate();
			return;
		}
		inflated = true;
		ViewGroup.inflate(getContext(), R.layout.item_view_limited_edition, this);
		injector.a(this);
		super.onFinishInflate();
	}
	
	@Override
	public void z(s.a.a.b.a finder) {
		thumbnail = (SimpleDraweeView) finder.m(R.id.brinoRaThumbnail);
		overlay = (ConstraintLayout) finder.m(R.id.overlayLayout);
	}
}
