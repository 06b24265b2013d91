/*
 * Adapts CustomizationRequirement items to RecyclerView rows. Each row is created as a
 * PublishedProjectItemView and bound to the item at its position. context and listener must be set
 * before the first row is created.
 */
package project.details.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.domain.project.CustomizationRequirement;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.base.BoundViewHolder;
import project.details.nav.ProjectItemHost;

public class ProjectListAdapter extends BaseRecyclerAdapter<CustomizationRequirement> {

    public ProjectItemHost listener;

    public Context context;

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // onFinishInflate is called here because the view is built in code rather than from XML.
        // It inflates the row layout and assigns the child views that bind needs.
        ProjectItemView itemView = new PublishedProjectItemView(context, listener);
        ((PublishedProjectItemView) itemView).onFinishInflate();
        return itemView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is cast to BoundViewHolder and its view to ProjectItemView to reach bind.
        BoundViewHolder viewHolder = (BoundViewHolder) holder;
        CustomizationRequirement item = items.get(position);
        ((ProjectItemView) viewHolder.view).bind(item);
    }
}
