package sneakers.customiser.editor;

import app.editor.imageoptions.dialog.ImageOptionsCallback;

/**
 * Wrapper class to bind the {@link ImageEditorFragment} with the image options dialog
 */
public class EditorBridge implements ImageOptionsCallback {

    /**
     * Public and final: set once in the constructor and never replaced.
     */
    public final ImageEditorFragment editor;

    public EditorBridge(ImageEditorFragment editor) {

        this.editor = editor;
    }

}
