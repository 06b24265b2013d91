package app.command.apply;

import android.view.View;

import app.command.UndoableCommand;

public class ApplyMoveImageCommand implements UndoableCommand {

    public View selectedImage;
    public float x, y;
    public float oldX, oldY;

    public ApplyMoveImageCommand(View selectedImage, float x, float y, float oldX, float oldY) {
        this.selectedImage = selectedImage;
        this.x = x;
        this.y = y;
        this.oldX = oldX;
        this.oldY = oldY;
    }

    @Override
    public void execute() {
        moveTo(x, y);
    }

    @Override
    public void undo() {
        moveTo(oldX, oldY);
    }

    public final void moveTo(float x, float y) {
        selectedImage.animate().x(x).y(y).setDuration(0).start();
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public boolean equals(final java.lang.Object o) {
        if (o == this) return true;
        if (!(o instanceof ApplyMoveImageCommand)) return false;
        final ApplyMoveImageCommand other = (ApplyMoveImageCommand) o;
        if (!other.canEqual((java.lang.Object) this)) return false;
        final java.lang.Object this$selectedImage = this.selectedImage;
        final java.lang.Object other$selectedImage = other.selectedImage;
        if (this$selectedImage == null ? other$selectedImage != null : !this$selectedImage.equals(other$selectedImage))
            return false;
        if (java.lang.Float.compare(this.x, other.x) != 0) return false;
        if (java.lang.Float.compare(this.y, other.y) != 0) return false;
        if (java.lang.Float.compare(this.oldX, other.oldX) != 0) return false;
        if (java.lang.Float.compare(this.oldY, other.oldY) != 0) return false;
        return true;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof ApplyMoveImageCommand;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $selectedImage = this.selectedImage;
        result = result * PRIME + ($selectedImage == null ? 43 : $selectedImage.hashCode());
        result = result * PRIME + java.lang.Float.floatToIntBits(this.x);
        result = result * PRIME + java.lang.Float.floatToIntBits(this.y);
        result = result * PRIME + java.lang.Float.floatToIntBits(this.oldX);
        result = result * PRIME + java.lang.Float.floatToIntBits(this.oldY);
        return result;
    }

    @java.lang.SuppressWarnings("all")
    @java.lang.Override
    @lombok.Generated
    public java.lang.String toString() {
        return "ApplyMoveImageCommand(selectedImage=" + this.selectedImage + ", x=" + this.x + ", y=" + this.y + ", oldX=" + this.oldX + ", oldY=" + this.oldY + ")";
    }
}
