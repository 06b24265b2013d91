/*
 * Builds an image tile in code and fills ImageItemView's child-view fields from its layout. The
 * constructor registers the tile on its own binder. The first onFinishInflate call inflates the
 * layout into the tile and notifies binder, which calls onViewChanged to look up the image,
 * container and root views. The inflated flag keeps a later call from inflating the layout again.
 */
package app.brinora.picker;

import android.content.Context;
import android.view.View;

import com.dalnetra.sneakers.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BoundImageItemView extends ImageItemView implements HasViews, OnViewChangedListener
{
	public final OnViewChangedNotifier binder = new OnViewChangedNotifier();
	public boolean inflated = false;

	public BoundImageItemView(Context context, int itemSize)
	{
		super(context, itemSize);
		// The static notifier is swapped only around registration, so this listener goes onto
		// binder and the previous notifier is put back.
		OnViewChangedNotifier originalInjector = OnViewChangedNotifier.replaceNotifier(binder);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(originalInjector);
	}


	@Override
	public <T extends View> T internalFindViewById(int id)
	{
		return findViewById(id);
	}

	@Override
	public void onFinishInflate()
	{
		if(!inflated)
		{
			inflated = true;
			inflate(getContext(), R.layout.item_view_limited_edition_image, this);
			binder.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	@Override
	public void onViewChanged(HasViews viewFinder)
	{
		imageView = viewFinder.internalFindViewById(R.id.addedBrinoRaImage);
		container = viewFinder.internalFindViewById(R.id.brinoRaView);
		rootLayout = viewFinder.internalFindViewById(R.id.rootView);
	}
}
