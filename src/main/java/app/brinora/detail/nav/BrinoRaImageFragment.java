package app.brinora.detail.nav;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRaImage;

import app.ui.gesture.DoubleTapHandler;
import app.ui.gesture.DoubleTapListener;

import java.util.HashMap;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;

/**
 * Shows one edition image. Double taps on it go to swipeListener through a DoubleTapListener.
 */
public final class BrinoRaImageFragment extends BrinoRaImageBaseFragment implements HasViews, OnViewChangedListener {

    public View contentView;
    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public BrinoRaImageFragment() {
        new HashMap<>();
    }

    public static BrinoRaImageFragment.Builder builder() {
        return new BrinoRaImageFragment.Builder();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs once the view exists, so lookups through internalFindViewById can find ids in
        // contentView.
        notifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View contentView = this.contentView;
        // Returns null before onCreateView has run and after onDestroyView has cleared contentView.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // register with this fragment's notifier while it is created, then restore the previous one
        OnViewChangedNotifier notifier = this.notifier;
        // The static notifier is swapped only during creation and restored after super.onCreate, leaving
        // other registrations unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle arguments = getArguments();
        // The "brinoRaImage" argument must be present, because onViewChanged reads image.getLink().
        if (arguments != null && arguments.containsKey("brinoRaImage")) {
            image = (BrinoRaImage) arguments.getSerializable("brinoRaImage");
        }
        router = UniqueApplication_.instance;
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout from the superclass is used if it gives one. Otherwise this fragment's own
        // layout is inflated, without attaching it to container.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_limited_edition_image, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Drops the view references when the view goes away. After that, internalFindViewById
        // returns null.
        super.onDestroyView();
        contentView = null;
        imageView = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        imageView = (SimpleDraweeView) finder.internalFindViewById(R.id.brinoRaImageView);
        imageView.setImageURI(image.getLink());
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // The adapter assigns swipeListener right after creating the fragment. A page that the
        // system restored was not created by the adapter, so its parent, the details screen, handles it.
        GestureDetector gestureDetector = new GestureDetector(requireContext(),
                new DoubleTapListener(swipeListener != null ? swipeListener : (DoubleTapHandler) getParentFragment()));
        imageView.setOnTouchListener((v, event) -> BrinoRaImageBaseFragment.onImageTouched(gestureDetector, v, event));
    }

    public static class Builder extends FragmentBuilder<BrinoRaImageFragment.Builder, BrinoRaImageBaseFragment> {
        @Override
        public BrinoRaImageBaseFragment build() {
            BrinoRaImageFragment fragment = new BrinoRaImageFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
