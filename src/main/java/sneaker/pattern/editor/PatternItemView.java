/*
 * Builds a pattern row in code using AndroidAnnotations binding. The constructor registers the
 * view with its own notifier, onFinishInflate inflates item_pattern into it once and notifies the
 * binder, and onViewChanged then looks up previewImage. PatternAdapter triggers this by calling
 * onFinishInflate right after construction.
 */
package sneaker.pattern.editor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalnetra.sneakers.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PatternItemView extends PatternItemLayout
        implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final OnViewChangedNotifier binder = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return super.findViewById(id);
    }

    public PatternItemView(Context context) {
        super(context);
        // Registers this view with its own notifier, then restores the previous one.
        OnViewChangedNotifier saved = OnViewChangedNotifier.replaceNotifier(binder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(saved);
    }

    @Override
    public void onFinishInflate() {
        // The inflated flag makes repeat calls skip inflation, so the layout is added only once
        // even if onFinishInflate is called again.
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.item_pattern, this);
            this.binder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.previewImage = ((ImageView) finder.internalFindViewById(R.id.patternImage));
    }
}
