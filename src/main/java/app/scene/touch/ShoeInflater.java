package app.scene.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.editor.imageoptions.FileUtils;

import com.dalnetra.sneakers.domain.project.Regions;
import com.dalnetra.sneakers.domain.revisions.ImageSneakerRegionElement;
import com.dalnetra.sneakers.domain.revisions.SneakerRegion;

import java.util.HashMap;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Composes each region's texture by laying out off-screen views and drawing them onto a bitmap.
 */
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class ShoeInflater {

    public Context context;

    /**
     * Returns one bitmap per SneakerRegion, keyed by the Regions entry with the same id. Every
     * region id must appear in regions, otherwise region stays null and loading its image throws.
     */
    public HashMap<Regions, Bitmap> composeRegionBitmaps(List<SneakerRegion> sneakerRegion,
                                                         List<Regions> regions) {
        HashMap<Regions, Bitmap> bitmaps = new HashMap<>();

        for (SneakerRegion itemRegion : sneakerRegion) {
            int regionId = itemRegion.getRegionId();
            Regions region = null;

            for (int p = 0; p < regions.size(); p++) {
                if (regions.get(p).getId() == regionId) {
                    region = regions.get(p);
                    break;
                }
            }

            Bitmap regionImage = FileUtils.loadBitmap(context, "/Unique/" + region.getDefuseUrl());
            // The output bitmap always matches the region image size, and element positions are
            // measured in those pixels.
            Bitmap composedInflate = Bitmap.createBitmap(regionImage.getWidth(), regionImage.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas regionCanvas = new Canvas(composedInflate);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(regionImage.getWidth(), regionImage.getHeight());
            Rect rect = new Rect();
            rect.set(0, 0, regionImage.getWidth(), regionImage.getHeight());
            ImageView backgroundImage = new ImageView(context);
            backgroundImage.setLayoutParams(layoutParams);
            backgroundImage.setImageBitmap(regionImage);

            // The colour is stored without a leading '#', so "FF0000" becomes "#FF0000". A
            // malformed value makes parseColor throw.
            if (itemRegion.getBackgroundColor() != null)
                backgroundImage.setColorFilter(Color.parseColor(String.format("#%s", itemRegion.getBackgroundColor())));

            // EXACTLY specs force the frame to the image size, whatever its children request.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(rect.width(), View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(rect.height(), View.MeasureSpec.EXACTLY);

            FrameLayout inflateFrameLayout = new FrameLayout(context);
            inflateFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(regionImage.getWidth(), regionImage.getHeight()));
            inflateFrameLayout.addView(backgroundImage);

            for (ImageSneakerRegionElement element : itemRegion.getImageSneakerRegionElements()) {
                ImageView iv = new ImageView(context);

                byte[] paramArray = element.getOriginalImage().toByteArray();
                Bitmap patternImage;

                // A repetition above 1 tiles the pattern to the element size. A value of 1 or less
                // uses the decoded image once.
                if (element.getPatternRepetition() > 1) {
                    patternImage = FileUtils.repeatPattern((float) element.getPatternRepetition(),
                            BitmapFactory.decodeByteArray(paramArray, 0, paramArray.length),
                            (int) element.getWidth(), (int) element.getHeight());
                } else {
                    patternImage = BitmapFactory.decodeByteArray(paramArray, 0, paramArray.length);
                }

                iv.setImageBitmap(patternImage);

                double width = element.getWidth();
                double height = element.getHeight();
                double angle = element.getAngle();
                double translateX = element.getX();
                double translateY = element.getY();

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) width, (int) height);

                // Angles are in radians, for example π/2 gives 90 degrees. Rotation pivots on the
                // view centre.
                iv.setRotation((float) Math.toDegrees(angle));
                inflateFrameLayout.addView(iv, lp);

                // x and y give the element centre. For example, width 200 at x = 300 puts the left
                // edge at 200.
                iv.setTranslationX((float) (translateX - width / 2.0));
                iv.setTranslationY((float) (translateY - height / 2.0));
            }

            // Measure and layout must come before draw. Without them, every child has zero size
            // and nothing is drawn.
            inflateFrameLayout.measure(widthMeasureSpec, heightMeasureSpec);
            inflateFrameLayout.layout(0, 0, rect.width(), rect.height());
            inflateFrameLayout.draw(regionCanvas);

            bitmaps.put(region, composedInflate);
        }

        return bitmaps;
    }

    /**
     * Replaces the first entry with the same region id in place, keeping list order, and appends
     * the region when there is no match.
     */
    public void addOrReplaceRegion(List<SneakerRegion> regions, SneakerRegion region) {

        if (regions.isEmpty())
            regions.add(region);
        else {
            int repetitionFound = -1;
            for (int k = 0; k < regions.size(); k++) {
                SneakerRegion sr = regions.get(k);
                if (sr.getRegionId() == region.getRegionId()) {
                    regions.set(k, region);
                    repetitionFound = k;
                    break;
                }
            }

            if (repetitionFound == -1)
                regions.add(region);
        }
    }
}
