/*
 * Connects an image-source dialog to CreateBrinoRaFragment. The camera choice calls openCamera and
 * the gallery choice calls openGallery, both through the fragment's static forwarders, and each
 * then closes the dialog.
 */
package app.brinora.image;

import android.app.Dialog;

import i.j.a.h.dialog.ImageSourceDialog;

public class ImagePickerDialogListener implements ImageSourceDialog.ImageSourceListener {

    public final CreateBrinoRaFragment imagePickerCamera;

    public ImagePickerDialogListener(CreateBrinoRaFragment imagePickerCamera) {
        this.imagePickerCamera = imagePickerCamera;
    }

    @Override
    public void onCameraClick(Dialog dialog) {
        CreateBrinoRaFragment.openCameraStatic(imagePickerCamera);
        dialog.dismiss();
    }

    @Override
    public void onImageClick(Dialog dialog) {
        CreateBrinoRaFragment.openGalleryStatic(imagePickerCamera);
        dialog.dismiss();
    }
}
