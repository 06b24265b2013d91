package app.brinora.picker;

import android.content.Context;
import android.view.View;

import com.dalnetra.sneakers.R;

public final class BoundImageItemView extends ImageItemView implements s.a.a.b.a, s.a.a.b.b
{
	public final s.a.a.b.c binder = new s.a.a.b.c();
	public boolean inflated = false;

	public BoundImageItemView(Context context, int itemSize)
	{
		super(context, itemSize);
		// The static field holds this view's binder only during the call and gets its previous
		// value back, so other views keep theirs.
		s.a.a.b.c originalInjector = s.a.a.b.c.b;
		s.a.a.b.c.b = binder;
		s.a.a.b.c.b(this);
		s.a.a.b.c.b = originalInjector;
	}


	@Override
	public <T extends View> T m(int id)
	{
		return findViewById(id);
	}

	@Override
	public void onFinishInflate()
	{
		// The flag stops the layout being added a second time if this is called again.
		if(!inflated)
		{
			inflated = true;
			inflate(getContext(), R.layout.item_view_limited_edition_image, this);
			binder.a(this);
		}
		super.onFinishInflate();
	}

	@Override
	public void z(s.a.a.b.a viewFinder)
	{
		// These ids must exist in item_view_limited_edition_image, or the fields come back null.
		imageView = viewFinder.m(R.id.addedBrinoRaImage);
		container = viewFinder.m(R.id.brinoRaView);
		rootLayout = viewFinder.m(R.id.rootView);
	}
}
