package app.brinora.detail.nav;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRaImage;

import app.ui.gesture.DoubleTapListener;

import java.util.HashMap;

/**
 * Shows one edition image. Double taps on it go to swipeListener through a DoubleTapListener.
 */
public final class BrinoRaImageFragment extends BrinoRaImageBaseFragment implements s.a.a.b.a, s.a.a.b.b {

    public View contentView;
    public final s.a.a.b.c notifier = new s.a.a.b.c();

    public BrinoRaImageFragment() {
        new HashMap<>();
    }

    public static BrinoRaImageFragment.Builder builder() {
        return new BrinoRaImageFragment.Builder();
    }

    @Override
    public void K0(View view, Bundle savedInstanceState) {
        // Runs once the view exists, so lookups through m can find ids in contentView.
        notifier.a(this);
    }

    @Override
    public <T extends View> T m(int id) {
        View contentView = this.contentView;
        // Returns null before q0 has run and after s0 has cleared contentView.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void m0(Bundle savedInstanceState) {
        // register with this fragment's notifier while it is created, then restore the previous one
        s.a.a.b.c notifier = this.notifier;
        // The static notifier is swapped only during creation and restored after super.m0, leaving
        // other registrations unaffected.
        s.a.a.b.c previousNotifier = s.a.a.b.c.b;
        s.a.a.b.c.b = notifier;
        s.a.a.b.c.b(this);
        Bundle arguments = this.m;
        // The "brinoRaImage" argument must be present, because z reads image.getLink().
        if (arguments != null && arguments.containsKey("brinoRaImage")) {
            image = (BrinoRaImage) arguments.getSerializable("brinoRaImage");
        }
        application = UniqueApplication_.instance;
        super.m0(savedInstanceState);
        s.a.a.b.c.b = previousNotifier;
    }

    @Override
    public View q0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout from the superclass is used if it gives one. Otherwise this fragment's own
        // layout is inflated, without attaching it to container.
        contentView = super.q0(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_limited_edition_image, container, false);
        }
        return contentView;
    }

    @Override
    public void s0() {
        // Drops the view references when the view goes away. After that, m returns null.
        L = true;
        contentView = null;
        imageView = null;
    }

    @Override
    public void z(s.a.a.b.a finder) {
        imageView = (SimpleDraweeView) finder.m(R.id.brinoRaImageView);
        imageView.setImageURI(image.getLink());
        imageView.getHierarchy().p(i.e.g.f.r_2.g);
        // swipeListener must already be set here. The adapter assigns it right after creating the
        // fragment.
        GestureDetector gestureDetector = new GestureDetector(S0(), new DoubleTapListener(swipeListener));
        imageView.setOnTouchListener((v, event) -> BrinoRaImageBaseFragment.onImageTouched(gestureDetector, v, event));
    }

    public static class Builder extends s.a.a.a.c<BrinoRaImageFragment.Builder, BrinoRaImageBaseFragment> {}
}
