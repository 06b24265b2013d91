/*
 * Adapter that fills a RecyclerView with BrinoRa rows. createItemView builds each row in code from
 * the shared context and listener fields, and binding passes the item at that position to the
 * row's view.
 */
package app.brinora.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BoundViewHolder;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.gesture.GestureMarker;

import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;

public class BrinoRaAdapter extends BaseRecyclerAdapter<BrinoRa> {
    public GestureMarker listener;
    public Context context;

    /**
     * Every item view is a BrinoRaView inside a BoundViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BrinoRaView) ((BoundViewHolder) holder).view).bind(items.get(position));
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        BrinoRaItemView view = new BrinoRaItemView(context, listener);
        // The view is built in code rather than inflated from XML, so this call inflates its
        // layout and looks up its child views. Without it, bind would find null child fields.
        view.onFinishInflate();
        return view;
    }
}
