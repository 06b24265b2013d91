/*
 * Creates one image fragment per BrinoRaImage for the details pager, so an empty list gives no
 * pages. Each page gets its image as a Serializable argument and the handler directly on its
 * field.
 */
package app.brinora.detail.nav;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalnetra.sneakers.domain.limited_edition.BrinoRaImage;

import app.ui.gesture.DoubleTapHandler;

import java.util.List;

public class BrinoRaImagesAdapter extends FragmentStatePagerAdapter {

    public final List<BrinoRaImage> images;
    public final DoubleTapHandler swipeListener;

    public BrinoRaImagesAdapter(
            FragmentManager fragmentManager,
            int behavior,
            List<BrinoRaImage> images,
            DoubleTapHandler swipeListener
    ) {
        super(fragmentManager, behavior);
        this.images = images;
        this.swipeListener = swipeListener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Fragment getItem(int position) {
        BrinoRaImageFragment.Builder builder = BrinoRaImageFragment.builder();
        // Throws IndexOutOfBoundsException for a position outside the list, so getCount must match
        // the list.
        BrinoRaImage image = images.get(position);
        // Stored as Serializable under "brinoRaImage", the key that
        // BrinoRaImageFragment.onCreate reads back.
        builder.args().putSerializable("brinoRaImage", image);
        BrinoRaImageFragment fragment = new BrinoRaImageFragment();
        fragment.setArguments(builder.args());
        // Set on the field, not in the arguments, so it is not restored with the fragment state.
        fragment.swipeListener = this.swipeListener;
        return fragment;
    }
}
