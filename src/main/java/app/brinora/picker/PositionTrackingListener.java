package app.brinora.picker;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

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

	// The abstract members of ItemTouchHelper.Callback: no drag or swipe is offered.
	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
	{
		return 0;
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
	{
		return false;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
	{
	}
}
