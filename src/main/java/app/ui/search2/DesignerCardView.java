package app.ui.search2;

import android.content.Context;
import android.view.View;

import com.dalnetra.sneakers.R;

import s.a.a.b.c;

public final class DesignerCardView extends DesignerCard implements s.a.a.b.a, s.a.a.b.b {

    public boolean inflated = false;

    public final c viewBinder = new c();

    public DesignerCardView(Context context, DesignerClickListener listener) {
        super(context, listener);
        // register this view with its own notifier, then restore the previous one
        c previous = c.b;
        c.b = viewBinder;
        c.b(this);
        c.b = previous;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen once; a second inflate would add the layout's children
        // again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_view_designer_result, this);
            viewBinder.a(this);
        }
        super.onFinishInflate();
    }

    /**
     * Reads views by id, so it finds them only after the layout has been inflated.
     */
    @Override
    public void z(s.a.a.b.a target) {
        avatarImage = target.m(R.id.designerImage);
        usernameText = target.m(R.id.designerUsername);
        nameText = target.m(R.id.designerName);
    }

    /**
     * Unchecked cast: the caller's target type must match the view in the layout, or the
     * assignment throws.
     */
    @Override
    public <T extends View> T m(int id) {
        return (T) findViewById(id);
    }
}
