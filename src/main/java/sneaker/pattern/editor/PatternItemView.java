package sneaker.pattern.editor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalnetra.sneakers.R;

public final class PatternItemView extends PatternItemLayout
        implements s.a.a.b.a, s.a.a.b.b {
    /**
     * createItemView calls onFinishInflate by hand, so this flag keeps any later call from
     * inflating the layout a second time.
     */
    public boolean inflated = false;
    public final s.a.a.b.c binder = new s.a.a.b.c();

    @Override
    public <T extends View> T m(int id) {
        return super.findViewById(id);
    }

    public PatternItemView(Context context) {
        super(context);
        // Registers this view with its own notifier, then restores the previous one.
        s.a.a.b.c saved = s.a.a.b.c.b;
        s.a.a.b.c.b = binder;
        s.a.a.b.c.b(this);
        s.a.a.b.c.b = saved;
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            inflate(getContext(), R.layout.item_pattern, this);
            this.binder.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void z(s.a.a.b.a finder) {
        // Only valid once item_pattern has been inflated into this view.
        this.previewImage = ((ImageView) finder.m(R.id.patternImage));
    }
}
