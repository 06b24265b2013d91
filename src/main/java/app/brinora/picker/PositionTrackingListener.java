package app.brinora.picker;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

import java.util.Collections;

/**
 * Keeps the host's selectedPosition on the selected item as items move, so the host must be a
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
		int from = viewHolder.getAdapterPosition();
		int to = target.getAdapterPosition();
		Collections.swap(adapter.items, from, to);
		if (adapter.selectedPosition == from)
		{
			adapter.selectedPosition = to;
		}
		else if (adapter.selectedPosition == to)
		{
			adapter.selectedPosition = from;
		}
		adapter.notifyItemMoved(from, to);
		return true;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
	{
	}
}
