/*
 * RecyclerView adapter for the edition grid. Each row is a BrinoRaItemView, and binding hands it
 * the edition at that position. selectedPosition decides which row shows its details overlay, and
 * when markerEnabled is true, a long press moves or clears that selection and redraws every row.
 */
package app.quarovio.limitededitions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;

import app.ui.base.BoundViewHolder;
import app.ui.adapter.BaseRecyclerAdapter;

public class LimitedEditionsAdapter extends BaseRecyclerAdapter<BrinoRa> {

    public final Context context;
    public final OnBrinoRaClickListener listener;
    /**
     * Set only by the four-argument constructor and null with the three-argument one; it is handed
     * to every item view.
     */
    public ListenerMarker marker;
    public final boolean markerEnabled;
    // Integer.MIN_VALUE means that no item is selected
    public int selectedPosition = Integer.MIN_VALUE;

    public LimitedEditionsAdapter(Context context, OnBrinoRaClickListener listener, ListenerMarker marker, boolean markerEnabled) {
        this.context = context;
        this.listener = listener;
        this.markerEnabled = markerEnabled;
        this.marker = marker;
    }

    /**
     * Leaves marker null, so a delete tap in such a row fails in BrinoRaViewHolder's cast.
     */
    public LimitedEditionsAdapter(Context context, OnBrinoRaClickListener listener, boolean markerEnabled) {
        this.context = context;
        this.listener = listener;
        this.markerEnabled = markerEnabled;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BoundViewHolder viewHolder = (BoundViewHolder) holder;
        ((BrinoRaViewHolder) viewHolder.view).bind((BrinoRa) items.get(position));

        ViewGroup detailsOverlay = ((BrinoRaViewHolder) viewHolder.view).detailsOverlay;

        // The selected position shows its overlay on every rebind; a second long press on the same
        // item clears the selection and hides it again. Every other row is forced to GONE.
        if (selectedPosition != Integer.MIN_VALUE && selectedPosition == position) {
            detailsOverlay.setVisibility(View.VISIBLE);
        } else {
            detailsOverlay.setVisibility(View.GONE);
        }

        // Without markerEnabled no long press is set, so selectedPosition stays Integer.MIN_VALUE
        // and no overlay appears.
        if (markerEnabled)
            ((BrinoRaViewHolder) viewHolder.view).setOnLongClickListener(v -> {
                // The position is read when the press happens. Example: a long press on row 2 sets
                // selectedPosition to 2, and a full rebind shows only row 2's overlay.
                selectedPosition = detailsOverlay.getVisibility() == View.VISIBLE ? Integer.MIN_VALUE : viewHolder.getAdapterPosition();
                notifyDataSetChanged();
                return true;
            });
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // The item view is built in code, and onFinishInflate is called directly in place of a
        // layout inflation.
        BrinoRaItemView itemView = new BrinoRaItemView(context, listener, marker);
        itemView.onFinishInflate();
        return itemView;
    }
}
