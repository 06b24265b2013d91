/*
 * Shows Designer items as DesignerCardView rows in a RecyclerView. createItemView builds each card
 * from the adapter's context and listener and inflates it at once. onBindViewHolder fills the
 * card's image and texts and routes its clicks back through the card.
 */
package app.ui.search2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.domain.profile.Designer;

import app.ui.base.BoundViewHolder;
import app.ui.adapter.BaseRecyclerAdapter;

public class DesignerAdapter extends BaseRecyclerAdapter<Designer> {

    public DesignerClickListener listener;
    public Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DesignerCard card = (DesignerCard) ((BoundViewHolder) holder).view;
        Designer designer = (Designer) items.get(position);

        card.avatarImage.setImageURI(designer.getImage());
        card.nameText.setText(designer.getName());
        card.usernameText.setText(designer.getUsername());

        // The click handler is replaced on every bind, so a recycled card reports the designer now
        // at its position.
        card.setOnClickListener(v -> card.onDesignerClicked(designer, v));
    }

    @Override
    public View createItemView(ViewGroup view, int itemType) {
        DesignerCardView card = new DesignerCardView(context, listener);
        card.onFinishInflate();
        return card;
    }
}
