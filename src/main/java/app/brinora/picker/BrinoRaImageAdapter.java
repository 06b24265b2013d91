/*
 * Shows picked images as square tiles, with the selected tile bordered. createItemView builds a
 * BoundImageItemView and inflates it. onBindViewHolder sizes and pads the tile, loads the resized
 * image, and borders the tile at selectedPosition. A click moves the selection, passes the item to
 * the callback fragment's showImage and rebinds all rows. PositionTrackingListener also changes
 * selectedPosition when items are dragged.
 */
package app.brinora.picker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.ui.home.settings.limited_edition.image.BrinoRaImage;

import androidx.core.content.ContextCompat;

import app.brinora.image.CreateBrinoRaFragment;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.base.BoundViewHolder;

public class BrinoRaImageAdapter extends BaseRecyclerAdapter<BrinoRaImage> implements SelectableAdapter
{

	public final Context context;
	public final ImagePickerCallback callback;
	public final int itemSize;
	public ImageItemView selectedItemView;
	/**
	 * Defaults to 0, so the first tile is bordered before any click.
	 */
	public int selectedPosition;

	public BrinoRaImageAdapter(Context context, ImagePickerCallback callback, int itemSize)
	{
		this.context = context;
		this.callback = callback;
		this.itemSize = itemSize;
	}

	@Override
	public View createItemView(ViewGroup parent, int viewType)
	{
		BoundImageItemView view = new BoundImageItemView(context, itemSize);
		// The view is created in code, so its layout is inflated here
		view.onFinishInflate();

		return view;
	}


	@Override
	public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position)
	{
		BoundViewHolder viewHolder = (BoundViewHolder) holder;

		// Left null for other rows, so setBackground clears any border a recycled view still
		// carries.
		Drawable drawable = null;
		boolean isSelectedPosition;

		isSelectedPosition = selectedPosition == position;
		if(isSelectedPosition)
		{
			drawable = ContextCompat.getDrawable(context, R.drawable.stroke_border);
		}

		ImageItemView view = (ImageItemView) viewHolder.view;
		BrinoRaImage image = items.get(position);

		view.rootLayout.getLayoutParams().width = view.itemSize;
		view.rootLayout.getLayoutParams().height = view.itemSize;

		view.rootLayout.setPadding(20, 20, 20, 20);

		view.imageView.setImageURI(image.getResizedUri());
		view.container.setBackground(drawable);

		if(isSelectedPosition)
		{
			selectedItemView = (ImageItemView) viewHolder.view;
		}

		((ImageItemView) viewHolder.view).setOnClickListener(v ->
		{
			// Read at click time, because a drag can move the item after this bind.
			selectedPosition = viewHolder.getLayoutPosition();
			selectedItemView = (ImageItemView) v;

			((CreateBrinoRaFragment) callback).showImage(items.get(selectedPosition));
			// Rebinds every row, so the old tile loses its border and the new one gets it.
			notifyDataSetChanged();
		});
	}


}
