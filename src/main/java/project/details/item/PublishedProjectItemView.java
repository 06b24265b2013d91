/*
 * Project row that inflates its own layout and finds its child views through the
 * androidannotations view-change notifier. The constructor registers this view as a listener on
 * its own notifier. onFinishInflate then inflates the layout once and fires that notifier, so
 * onViewChanged assigns the image and name fields that ProjectItemView.bind uses.
 */
package project.details.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import project.details.nav.ProjectItemHost;
import ui.common.ValueHolder;

public final class PublishedProjectItemView extends ProjectItemView implements HasViews, OnViewChangedListener {

    public boolean inflated = false;
    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    public PublishedProjectItemView(Context context, ProjectItemHost owner) {
        super(context, owner);
        // The row's own notifier is swapped in only while this view registers, then the previous
        // one is restored, so the registration goes to this instance's notifier alone.
        OnViewChangedNotifier lastHolder = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        imageHelper = new ValueHolder(getContext(), null);
        OnViewChangedNotifier.replaceNotifier(lastHolder);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The inflated flag makes any second call skip inflation, so the layout is never added to
        // the row twice.
        if (!inflated) {
            inflated = true;
            ViewGroup.inflate(getContext(), R.layout.item_view_published_project, this);
            binder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // The casts rely on these ids naming a SimpleDraweeView and a TextView in the row layout.
        projectImage = (SimpleDraweeView)finder.internalFindViewById(R.id.publishedProjectImage);
        projectName = (TextView)finder.internalFindViewById(R.id.projectName);
    }
}
