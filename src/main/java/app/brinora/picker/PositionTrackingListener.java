package app.brinora.picker;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

import java.util.Collections;

/**
 * Copies the holder's position into the host's selectedPosition, so the host must be a
 * BrinoRaImageAdapter or the cast fails.
 */
public class PositionTrackingListener extends ItemTouchHelper.Callback
{

	public final SelectableAdapter host;

	public PositionTrackingListener(SelectableAdapter host)
	{
		this.host = host;
	}

	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
	{
		super.clearView(recyclerView, viewHolder);
		((BrinoRaImageAdapter) host).selectedPosition = viewHolder.getAdapterPosition();
	}

	// Pictures are reordered by dragging them left or right; swiping is not offered.
	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
	{
		return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
	}

	// The adapter shares its list with the form, so the new order is the order of the upload.
	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
	{
		BrinoRaImageAdapter adapter = (BrinoRaImageAdapter) host;
		Collections.swap(adapter.items, viewHolder.getAdapterPosition(), target.getAdapterPosition());
		adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
		return true;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
	{
	}
}
