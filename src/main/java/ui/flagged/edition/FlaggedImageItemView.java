/*
 * Builds the image item view in code: the constructor registers the view with its own notifier,
 * and the first onFinishInflate call inflates the image layout into the view and fires the
 * notifier, which runs onViewChanged to find the image child.
 */
package ui.flagged.edition;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;


public final class FlaggedImageItemView
		extends FlaggedImageItemBase
		implements HasViews, OnViewChangedListener
{
	/**
	 * Keeps repeat onFinishInflate calls from inflating the layout again.
	 */
	public boolean inflated = false;

	public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

	public FlaggedImageItemView(Context context, int size, ImageClickListener listener) {
		super(context, size, listener);
		// The current notifier is this view's injector only while it registers, and the old one is put
		// back afterwards.
		OnViewChangedNotifier previousCurrent = OnViewChangedNotifier.replaceNotifier(injector);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousCurrent);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public void onFinishInflate() {
		if (inflated) {
			super.onFinishInflate();
			return;
		}
		inflated = true;
		// FlaggedImageAdapter calls onFinishInflate right after construction, so image is set
		// before the first bind resizes it.
		ViewGroup.inflate(getContext(), R.layout.item_view_image, this);
		injector.notifyViewChanged(this);
		super.onFinishInflate();
	}
	
	@Override
	public void onViewChanged(HasViews finder) {
		image = (SimpleDraweeView) finder.internalFindViewById(R.id.image);
	}
}
