/*
 * Binds image URLs to square thumbnail views built in code; each view is created with the current
 * imageSize and click listener, and each bind sizes the image, loads the URL and routes clicks to
 * the item.
 */
package ui.flagged.edition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.base.BoundViewHolder;

public class FlaggedImageAdapter
		extends BaseRecyclerAdapter<String> {

	public Context context;
	public ImageClickListener listener;
	
	/**
	 * Must be set before the first view is created, since each view keeps the size it was built
	 * with.
	 */
	public int imageSize;
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		
		FlaggedImageItemBase item = ((BoundViewHolder<FlaggedImageItemBase>) holder).view;
		
		final String selectedImage = items.get(position);
		
		ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) item.image.getLayoutParams();
		layoutParams.width = layoutParams.height = item.size;
		
		item.image.setImageURI(selectedImage);
		// Reassigned on every bind so a recycled view opens the URL it now shows.
		item.setOnClickListener(view -> item.onItemClick(selectedImage, view));
	}
	
	@Override
	public View createItemView(ViewGroup parent, int viewType) {
		FlaggedImageItemView view = new FlaggedImageItemView(context, imageSize, listener);
		view.onFinishInflate();
		return view;
	}
}
