/*
 * Builds the limited-edition item view in code: the constructor registers the view with its own
 * notifier, and the first onFinishInflate call inflates the item layout into the view and fires
 * that notifier, which runs onViewChanged to look up the thumbnail and overlay children.
 */
package ui.brinora.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;


public final class BrinoRaItemView
		extends BrinoRaItemBase
		implements HasViews, OnViewChangedListener
{
	/**
	 * Stops a repeat onFinishInflate call from inflating the layout a second time.
	 */
	public boolean inflated = false;

	public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

	public BrinoRaItemView(Context context) {
		super(context);
		// The current notifier is this view's injector only while this view registers, and the old
		// one is put back afterwards.
		final OnViewChangedNotifier previousCurrent = OnViewChangedNotifier.replaceNotifier(injector);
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
		// The adapter calls onFinishInflate itself right after construction, so this inflation is
		// done before binding reads thumbnail.
		ViewGroup.inflate(getContext(), R.layout.item_view_limited_edition, this);
		injector.notifyViewChanged(this);
		super.onFinishInflate();
	}
	
	@Override
	public void onViewChanged(HasViews finder) {
		thumbnail = (SimpleDraweeView) finder.internalFindViewById(R.id.brinoRaThumbnail);
		overlay = (ConstraintLayout) finder.internalFindViewById(R.id.overlayLayout);
	}
}
