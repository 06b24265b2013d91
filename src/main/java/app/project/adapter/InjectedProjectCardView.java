/*
 * Builds one project card. The constructor registers the card on its own notifier and creates the
 * placeholder, and the first onFinishInflate inflates item_view_my_project and fires the notifier.
 * onViewChanged then stores the image, name and overlay views and wires the image, edit and delete
 * clicks to the card's ProjectActionListener. Each click handler reads requirement when the click
 * happens, so it acts on whatever project bind set last, and bind must run before the card can be
 * clicked.
 */
package app.project.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;

import ui.common.ValueHolder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InjectedProjectCardView extends ProjectCardView implements HasViews, OnViewChangedListener {
    /**
     * Set on the first onFinishInflate so the layout is not inflated a second time.
     */
    public boolean injected = false;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public InjectedProjectCardView(final Context context, final ProjectActionListener listener) {
        super(context, listener);
        // The current notifier is swapped to this card's injector and restored once setup ends.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        Context context_ = this.getContext();
        placeholder = new ValueHolder(context_, null);

        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public <T extends View> T internalFindViewById(int resourceId) {
        return findViewById(resourceId);
    }

    @Override
    public void onViewChanged(final HasViews finder) {
        imageView = (SimpleDraweeView) finder.internalFindViewById(R.id.projectImage);
        nameView = (TextView) finder.internalFindViewById(R.id.projectName);
        overlay = (CardView) finder.internalFindViewById(R.id.projectOverlay);
        View editButton = finder.internalFindViewById(R.id.editProject);
        View deleteButton = finder.internalFindViewById(R.id.deleteProject);
        // Each listener is attached only when its view exists in the layout, so a missing id
        // leaves that action unwired.
        if (imageView != null) {
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // toggleOverlay receives only the project id, not the whole requirement.
                    listener.toggleOverlay(requirement.getId());
                }
            });
        }
        if (editButton != null) {
            editButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Edit and delete pass the whole requirement; ProjectsFragment uses it to
                    // rebuild a Sneaker or to send the delete request.
                    listener.onEdit(requirement);
                }
            });
        }
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDelete(requirement);
                }
            });
        }
    }

    @Override
    public void onFinishInflate() {
        if (!injected) {
            injected = true;
            inflate(getContext(), R.layout.item_view_my_project, this);
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
