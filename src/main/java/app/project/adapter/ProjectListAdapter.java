/*
 * Shows CustomizationRequirement items as card views in a RecyclerView and passes edit and delete
 * actions from the cards on to an outer ProjectActionListener. Each created card is kept in cards,
 * so toggleOverlay can reach the overlay of every card. It shows or hides the overlay of the card
 * whose requirement id matches and hides all the others.
 */
package app.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.project.CustomizationRequirement;

import app.ui.base.BoundViewHolder;
import app.ui.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProjectListAdapter extends BaseRecyclerAdapter<CustomizationRequirement>
        implements ProjectActionListener {

    public Context context;
    public ProjectActionListener listener;
    public Boolean editable;

    /**
     * Every card this adapter creates is added here, and never removed, so toggleOverlay walks
     * every created card, not only the rows on screen.
     */
    public final List<ProjectCardView> cards = new ArrayList<>();

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a created card only for that same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int i) {
        // The card receives this adapter, which implements ProjectActionListener, so card actions
        // can come back through onEdit, onDelete and toggleOverlay here.
        InjectedProjectCardView v = new InjectedProjectCardView(context, this);
        v.onFinishInflate();
        // editable is a Boolean, and null counts as not editable, which leaves the edit button's
        // visibility as inflated.
        if (editable != null && editable) {
            v.findViewById(R.id.editProject).setVisibility(View.VISIBLE);
        }
        cards.add(v);
        return v;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BoundViewHolder vh = (BoundViewHolder) viewHolder;
        CustomizationRequirement project = items.get(i);
        ProjectCardView v = (ProjectCardView) vh.view;
        v.bind(project);
    }

    @Override
    public void onEdit(CustomizationRequirement requirement) {
        // listener must be set before any card action reaches this adapter.
        listener.onEdit(requirement);
    }

    @Override
    public void onDelete(CustomizationRequirement requirement) {
        listener.onDelete(requirement);
    }

    @Override
    public void toggleOverlay(String projectId) {
        // toggles the overlay of the matching card and hides all others
        for (ProjectCardView card : cards) {
            CardView overlay = card.findViewById(R.id.projectOverlay);
            int visibility = overlay.getVisibility();
            if (card.requirement.getId().equals(projectId)) {
                // For the matching card, GONE becomes VISIBLE, and VISIBLE or INVISIBLE becomes
                // GONE.
                overlay.setVisibility(visibility == View.GONE
                        ? View.VISIBLE : View.GONE);
            } else {
                overlay.setVisibility(View.GONE);
            }
        }
    }
}
