package app.editor.imageoptions.dialog;

import android.app.Activity;
import android.app.Dialog;

import i.j.a.h.dialog.ImageSourceDialog;
import lombok.RequiredArgsConstructor;

/**
 * When a user selects the "image" option this opens the dialog for choosing the image source
 */
@RequiredArgsConstructor
public final class ImageTypeDialogHandler implements ImageTypeDialog.ImageTypeDialogListener {
    /**
     * Lombok's constructor takes the final fields in declaration order: callback, then activity.
     */
    public final ImageOptionsCallback callback;
    public final Activity activity;

    public void showStorageDialog(Dialog dialog) {
        ImageSourceDialog imageSourceDialog =
                new ImageSourceDialog(activity, new StoragePermissionHandler(callback));
        // The source dialog is shown before the type dialog is dismissed. The callback passes on
        // to StoragePermissionHandler.
        imageSourceDialog.show();
        dialog.dismiss();
    }
}
