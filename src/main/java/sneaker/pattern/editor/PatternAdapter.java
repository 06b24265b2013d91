package sneaker.pattern.editor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import i.d.a.l.l_2;
import i.d.a.l.v.c.k_2;
import i.d.a.q.a;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.base.BoundViewHolder;

/**
 * Binds each item to an Integer resource id from items and shows its image in previewImage.
 */
public class PatternAdapter extends BaseRecyclerAdapter {
    public PatternSource listener;
    public final Context context;

    public PatternAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PatternItemLayout view = ((PatternItemLayout) ((BoundViewHolder) holder).view);
        Integer imageResource = items.get(position);
        // listener is read at bind time, so the click handler keeps the listener that was set when
        // the item was last bound.
        PatternSource currentListener = listener;
        view.setOnClickListener(v -> PatternItemLayout.decodeScaledPattern(currentListener, imageResource, v));
        i.d.a.h_2 requestManager = i.d.a.b.d(view.getContext());
        i.d.a.g_2 request = new i.d.a.g_2(requestManager.h, requestManager, Drawable.class, requestManager.i_3);
        request.M = imageResource;
        request.P = true;
        l_2 signature = a.c(request.H);
        i.d.a.g_2 signedRequest = request.b((i.d.a.p.e_2) new i.d.a.p.e_2().p(signature));
        // Shared options are created once and reused for every item.
        if (i.d.a.p.e_2.H == null) {
            i.d.a.p.e_2 sharedOptions = new i.d.a.p.e_2().t(i.d.a.l.v.c.l_2.b, new k_2());
            sharedOptions.c();
            i.d.a.p.e_2.H = sharedOptions;
        }
        signedRequest.b(i.d.a.p.e_2.H).z(view.previewImage);
    }


    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // onFinishInflate is called here so previewImage is set before onBindViewHolder uses it.
        PatternItemView itemView = new PatternItemView(context);
        itemView.onFinishInflate();
        return itemView;
    }

}
