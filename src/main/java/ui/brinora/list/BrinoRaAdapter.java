/*
 * Shows limited editions as recycler items that display only a thumbnail image, building each item
 * view in code and inflating its layout by hand before it is bound.
 */
package ui.brinora.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.base.BoundViewHolder;

public class BrinoRaAdapter
		extends BaseRecyclerAdapter<BrinoRa> {

	/**
	 * Must be set before the first item view is created; OwnedBrinoRaAdapter fills it in its
	 * constructor.
	 */
	public Context context;
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		
		// The holder must wrap a BrinoRaItemBase; createItemView returns
		// BrinoRaItemView.
		BrinoRaItemBase item = ((BoundViewHolder<BrinoRaItemBase>) holder).view;
		BrinoRa edition = items.get(position);
		
		item.thumbnail.setImageURI(edition.getThumbnail());
	}
	
	@Override
	public View createItemView(ViewGroup parent, int viewType) {
		
		BrinoRaItemView itemView =
				new BrinoRaItemView(context);
		itemView.onFinishInflate();
		
		return itemView;
	}
}
