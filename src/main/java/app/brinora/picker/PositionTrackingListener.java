package app.brinora.picker;

import androidx.recyclerview.widget.RecyclerView;

import g.s.e.n_2;

/**
 * Copies the holder's position into the host's selectedPosition, so the host must be a
 * BrinoRaImageAdapter or the cast fails.
 */
public class PositionTrackingListener extends n_2.d
{

	public final SelectableAdapter host;

	public PositionTrackingListener(SelectableAdapter host)
	{
		this.host = host;
	}

	@Override
	public void a(RecyclerView recyclerView, RecyclerView.c0 viewHolder)
	{
		super.a(recyclerView, viewHolder);
		((BrinoRaImageAdapter) host).selectedPosition = viewHolder.f();
	}
}
