package app.editor.imageoptions.dialog;

import android.Manifest;
import android.app.Dialog;

import i.j.a.h.dialog.ImageSourceDialog;
import lombok.RequiredArgsConstructor;
import sneakers.customiser.editor.EditorBridge;
import sneakers.customiser.editor.ImageEditorFragment;

/**
 * Handles the user's choice in the image source dialog
 */
@RequiredArgsConstructor
public final class StoragePermissionHandler implements ImageSourceDialog.ImageSourceListener {

    /**
     * Must be an EditorBridge, or both click handlers throw ClassCastException.
     */
    public final ImageOptionsCallback callback;

    /**
     * Opens the camera from the editor, then closes the dialog
     */
    @Override
    public void onCameraClick(Dialog dialog) {
        ImageEditorFragment mainInterface = ((EditorBridge)callback).editor;
        mainInterface.startCamera();
        dialog.dismiss();
    }

    /**
     * Opens the image picker if storage permission is granted, otherwise requests it, then closes the dialog
     */
    @Override
    public void onImageClick(Dialog dialog) {
        ImageEditorFragment mainInterface = ((EditorBridge)callback).editor;
        // Without the permission, the picker is not opened now. The grant result arrives with
        // request code 2.
        if (mainInterface.permissionHelper.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            mainInterface.showImagePicker();
        } else {
            mainInterface.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        }
        // Runs in both branches, so the dialog closes whether the picker opened or permission was
        // requested.
        dialog.dismiss();
    }
}
