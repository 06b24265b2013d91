/*
 * Binds a list of drawable resource ids to circular pattern thumbnails. Each row is a
 * PatternItemView built in code. Clicking a row passes the listener, the resource id and the view
 * to PatternItemLayout.decodeScaledPattern, which decodes the pattern and hands it on.
 */
package sneaker.pattern.editor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.base.BoundViewHolder;

public class PatternAdapter extends BaseRecyclerAdapter<Integer> {
    public PatternSource listener;
    public final Context context;

    public PatternAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PatternItemLayout view = ((PatternItemLayout) ((BoundViewHolder) holder).view);
        Integer imageResource = items.get(position);
        PatternSource currentListener = listener;
        // The listener is read into a local at bind time, so a later change to listener only
        // reaches rows bound after it.
        view.setOnClickListener(v -> PatternItemLayout.decodeScaledPattern(currentListener, imageResource, v));
        // The circle-crop options are created once by Glide and reused for every item.
        Glide.with(view.getContext()).load(imageResource).apply(RequestOptions.circleCropTransform()).into(view.previewImage);
    }


    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        PatternItemView itemView = new PatternItemView(context);
        // Calling onFinishInflate inflates the item layout and sets previewImage, which
        // onBindViewHolder then loads into.
        itemView.onFinishInflate();
        return itemView;
    }

}
