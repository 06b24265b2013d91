/*
 * Declares what an implementer must support: placing, bounding, resizing, scaling and resetting,
 * plus reporting its size, padding and rotation.
 */
package app.command;

public interface ImageTransformable {

    void moveTo(int x, int y);

    void setBounds(int x, int y, int imageWidth, int imageHeight);

    int getWidth();

    int getHeight();

    int getPadding();

    void resize(int newWidth, int newHeight);

    int getRotation();

    void reset();

    void scaleBy(float scaleX, float scaleY);
}
