package project.details.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;

import project.details.nav.ProjectItemHost;
import ui.common.ValueHolder;

/**
 * Item view that inflates item_view_published_project into itself and fills the inherited child
 * view fields from it.
 */
public final class PublishedProjectItemView extends ProjectItemView implements s.a.a.b.a, s.a.a.b.b {

    public boolean inflated = false;
    public final s.a.a.b.c binder = new s.a.a.b.c();

    public PublishedProjectItemView(Context context, ProjectItemHost owner) {
        super(context, owner);
        // The static field is swapped to this view's binder for the setup and then restored, so
        // the previous value survives.
        s.a.a.b.c lastHolder = s.a.a.b.c.b;
        s.a.a.b.c.b = binder;
        s.a.a.b.c.b(this);
        imageHelper = new ValueHolder(getContext(), null);
        s.a.a.b.c.b = lastHolder;
    }

    @Override
    public <T extends View> T m(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The guard makes inflation run once, even when onFinishInflate is called both by the
        // adapter and again later.
        if (!inflated) {
            inflated = true;
            ViewGroup.inflate(getContext(), R.layout.item_view_published_project, this);
            binder.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void z(s.a.a.b.a finder) {
        // Both ids must exist in the inflated layout, or the fields stay null and bind fails.
        projectImage = (SimpleDraweeView)finder.m(R.id.publishedProjectImage);
        projectName = (TextView)finder.m(R.id.projectName);
    }
}
