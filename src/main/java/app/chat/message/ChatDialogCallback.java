package app.chat.message;

import android.app.Dialog;

import i.j.a.h.dialog.ImageSourceDialog;

/**
 * This class is responsible for starting the appropriate image activity when the user selects a
 * type to upload from {@link ImageSourceDialog}.
 */
public class ChatDialogCallback implements ImageSourceDialog.ImageSourceListener
{

    public final ChatFragment fragment;

    public ChatDialogCallback(ChatFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onCameraClick(Dialog dialog)
    {
        ChatFragment.openCameraFrom(fragment);
        // Dismissed after the fragment has started either the permission request or the camera or
        // picker.
        dialog.dismiss();
    }

    @Override
    public void onImageClick(Dialog dialog)
    {
        ChatFragment.openGalleryFrom(fragment);
        dialog.dismiss();
    }
}
