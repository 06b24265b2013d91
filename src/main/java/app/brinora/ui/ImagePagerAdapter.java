/*
 * Pager adapter with one image page per BrinoRaImage. Each page inflates a layout, loads the image
 * link center-cropped and sends touches to one shared GestureDetector. That detector's
 * DoubleTapListener reports to the handler, here the row's BrinoRaView. The inflated root view is
 * the page's key object.
 */
package app.brinora.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRaImage;

import androidx.viewpager.widget.PagerAdapter;
import com.facebook.drawee.drawable.ScalingUtils;

import app.ui.gesture.DoubleTapHandler;
import app.ui.gesture.DoubleTapListener;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    public final List<BrinoRaImage> images;
    public final LayoutInflater inflater;
    public final GestureDetector gestureDetector;

    public ImagePagerAdapter(List<BrinoRaImage> images, Context context, DoubleTapHandler handler) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.images = images;
        gestureDetector = new GestureDetector(context, new DoubleTapListener(handler));
    }

    @Override
    public int getCount() {
        // An empty image list gives a pager with no pages.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page is identified by the root view that instantiateItem returns as its key object.
        return view == object;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.fragment_limited_edition_image, container, false);
        SimpleDraweeView image = itemView.findViewById(R.id.brinoRaImageView);
        image.setImageURI(images.get(position).getLink());
        image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // The lambda returns the detector's result, so the image consumes only the events the
        // detector handles.
        image.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
        container.addView(itemView);
        return itemView;
    }
    
    @Override 
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the inflated root view, so this cast holds only when the layout's root is a
        // SimpleDraweeView.
        container.removeView((SimpleDraweeView) object);
    }
}
