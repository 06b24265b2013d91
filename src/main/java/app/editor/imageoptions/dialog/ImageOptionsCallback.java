package app.editor.imageoptions.dialog;

/**
 * Callback through which the image type dialogs reach the editor.
 */
public interface ImageOptionsCallback {
}
