/*
 * Turns each pattern image layer into a plain data element: the bitmap is PNG-encoded into its own
 * byte stream, and the view's scale, padding, position and rotation become width, height, center
 * and radian angle, all tagged with one shared type string.
 */
package com.dalnetra.sneakers.domain.revisions;

import android.graphics.Bitmap;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import sneaker.pattern.canvas.PatternImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ImageSneakerRegionElement {
    /**
     * The all-args constructor takes fields in declaration order, so the argument order in
     * toMediator must follow these fields.
     */
    public ByteArrayOutputStream originalImage;
    public String type;
    public double width;
    public double height;
    public double x;
    public double y;
    public double angle;
    public double patternRepetition;

    /**
     * Converts the image layers into elements holding the PNG-encoded bitmap, the scaled size without
     * padding, the layer's center position and its rotation in radians.
     */
    public static List<ImageSneakerRegionElement> toMediator(List<PatternImageView> imageLayers, String type) {
        List<ImageSneakerRegionElement> imageSneakerRegionElements = new ArrayList<>();
        for (PatternImageView imageLayer : imageLayers) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            imageLayer.getOriginalBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
            // Width is the scaled view width less both side paddings, e.g. 200 wide at scaleX 1.5
            // with left padding 10 gives 280; the center adds half the unscaled width to x.
            imageSneakerRegionElements.add(new ImageSneakerRegionElement(
                    stream,
                    type,
                    imageLayer.getWidth() * imageLayer.getScaleX() - imageLayer.getPaddingLeft() * 2,
                    imageLayer.getHeight() * imageLayer.getScaleY() - imageLayer.getPaddingTop() * 2,
                    imageLayer.getX() + imageLayer.getWidth() / 2f,
                    imageLayer.getY() + imageLayer.getHeight() / 2f,
                    Math.toRadians(imageLayer.getRotation()),
                    imageLayer.getPatternRepetition()
            ));
        }
        return imageSneakerRegionElements;
    }
}
