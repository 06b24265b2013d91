package app.command.apply;

import android.widget.ImageView;

import app.command.UndoableCommand;
import app.editor.imageoptions.ColorPickerController;

public class ApplyColorTextureCommand implements UndoableCommand {

    public ImageView shoePartImageView;
    public int color;
    public int oldColor;
    public ColorPickerController colorPicker;

    public ApplyColorTextureCommand(ImageView shoePartImageView, int color, int oldColor, ColorPickerController colorPicker) {
        this.shoePartImageView = shoePartImageView;
        this.color = color;
        this.oldColor = oldColor;
        this.colorPicker = colorPicker;
    }

    @Override
    public void execute() {
        shoePartImageView.setColorFilter(color);
        colorPicker.currentColor = String.format("#%06X", 0xFFFFFF & color);
    }

    @Override
    public void undo() {
        shoePartImageView.setColorFilter(oldColor);
        // An oldColor of 0 is the state before the first pick, which has no color to save.
        colorPicker.currentColor = oldColor == 0 ? null : String.format("#%06X", 0xFFFFFF & oldColor);
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public boolean equals(final java.lang.Object o) {
        if (o == this) return true;
        if (!(o instanceof ApplyColorTextureCommand)) return false;
        final ApplyColorTextureCommand other = (ApplyColorTextureCommand) o;
        if (!other.canEqual((java.lang.Object) this)) return false;
        final java.lang.Object this$shoePartImageView = this.shoePartImageView;
        final java.lang.Object other$shoePartImageView = other.shoePartImageView;
        if (this$shoePartImageView == null ? other$shoePartImageView != null : !this$shoePartImageView.equals(other$shoePartImageView))
            return false;
        if (this.color != other.color) return false;
        if (this.oldColor != other.oldColor) return false;
        return true;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof ApplyColorTextureCommand;
    }

    @java.lang.SuppressWarnings("all")
    @lombok.Generated
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $shoePartImageView = this.shoePartImageView;
        result = result * PRIME + ($shoePartImageView == null ? 43 : $shoePartImageView.hashCode());
        result = result * PRIME + this.color;
        result = result * PRIME + this.oldColor;
        return result;
    }

    @java.lang.SuppressWarnings("all")
    @java.lang.Override
    @lombok.Generated
    public java.lang.String toString() {
        return "ApplyColorTextureCommand(shoePartImageView=" + this.shoePartImageView + ", color=" + this.color + ", oldColor=" + this.oldColor + ")";
    }
}
