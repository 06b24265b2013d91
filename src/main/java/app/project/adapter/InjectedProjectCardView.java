package app.project.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;

import ui.common.ValueHolder;

import s.a.a.b.a;
import s.a.a.b.b;
import s.a.a.b.c;

/**
 * Inflates item_view_my_project and routes image, edit and delete taps to the listener.
 */
public final class InjectedProjectCardView extends ProjectCardView implements a, b {
    public boolean injected = false;
    public final c injector = new c();

    public InjectedProjectCardView(final Context context, final ProjectActionListener listener) {
        super(context, listener);
        // The static c.b is swapped to this card's injector and restored once setup ends.
        c previousInjector = c.b;
        c.b = injector;
        c.b(this);

        Context context_ = this.getContext();
        // placeholder is created while this card's injector is still current.
        placeholder = new ValueHolder(context_, null);

        c.b = previousInjector;
    }

    @Override
    public <T extends View> T m(int resourceId) {
        return findViewById(resourceId);
    }

    @Override
    public void z(final a finder) {
        imageView = (SimpleDraweeView) finder.m(R.id.projectImage);
        nameView = (TextView) finder.m(R.id.projectName);
        overlay = (CardView) finder.m(R.id.projectOverlay);
        View editButton = finder.m(R.id.editProject);
        View deleteButton = finder.m(R.id.deleteProject);
        // Each control is optional. A missing id just gets no click handler.
        if (imageView != null) {
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Handlers read requirement when tapped, so they follow the latest bind.
                    listener.toggleOverlay(requirement.getId());
                }
            });
        }
        if (editButton != null) {
            editButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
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
        // The flag makes layout inflation and click wiring happen once per card.
        if (!injected) {
            injected = true;
            inflate(getContext(), R.layout.item_view_my_project, this);
            injector.a(this);
        }
        super.onFinishInflate();
    }
}
