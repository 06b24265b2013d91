package app.scene.region;

import android.content.Context;
import android.view.View;

import com.dalnetra.sneakers.R;

import s.a.a.b.c;

/**
 * Region list item which inflates its layout and binds its child views
 */
public final class RegionItemLayout extends RegionItemView implements s.a.a.b.a, s.a.a.b.b {

    public boolean inflated = false;
    public final c viewBinder = new c();

    /**
     * Create the item view and register it for view binding
     *
     * @param context Android context
     */
    public RegionItemLayout(Context context) {
        super(context);
        // The static c.b is swapped to this view's binder only for the registration call and
        // restored afterwards.
        c currentBinder = c.b;
        c.b = viewBinder;
        c.b(this);
        c.b = currentBinder;
    }

    @Override
    public void onFinishInflate() {
        // This guard keeps inflation and binding to a single run, because RegionAdapter calls
        // onFinishInflate directly.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_texture, this);
            viewBinder.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T m(int id) {
        return findViewById(id);
    }

    @Override
    public void z(s.a.a.b.a finder) {
        // nameView and highlightView stay null until this runs after inflating item_texture.
        this.nameView = finder.m(R.id.shoePartNameTextView);
        this.highlightView = finder.m(R.id.highlighterImageView);
    }
}
