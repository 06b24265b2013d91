package app.brinora.detail.nav;

import androidx.fragment.app.Fragment;

import com.dalnetra.sneakers.domain.limited_edition.BrinoRaImage;

import g.l.d.v;

import app.ui.gesture.DoubleTapHandler;

import java.util.List;

import s.a.a.a.c;

/**
 * One page per image, in list order. The page count always equals images.size().
 */
public class BrinoRaImagesAdapter extends v {

    public final List<BrinoRaImage> images;
    public final DoubleTapHandler swipeListener;

    public BrinoRaImagesAdapter(
            g.l.d.q_2 fragmentManager,
            int behavior,
            List<BrinoRaImage> images,
            DoubleTapHandler swipeListener
    ) {
        super(fragmentManager, behavior);
        this.images = images;
        this.swipeListener = swipeListener;
    }

    @Override
    public int c() {
        return images.size();
    }

    @Override
    public Fragment l(int position) {
        c builder = BrinoRaImageFragment.builder();
        BrinoRaImage image = images.get(position);
        // Stored as Serializable under "brinoRaImage", the key that
        // BrinoRaImageFragment.m0 reads back.
        builder.a.putSerializable("brinoRaImage", image);
        BrinoRaImageFragment fragment = new BrinoRaImageFragment();
        fragment.W0(builder.a);
        // The handler is set directly on the fragment, not passed through the bundle.
        fragment.swipeListener = this.swipeListener;
        return fragment;
    }
}
