// Stand-in for the BSImagePicker library (com.asksira.android:bsimagepicker), which the package
// registry here does not serve. Only the members the app calls: a bottom sheet listing the device's
// images (and a gallery tile unless hidden); the picked image's Uri goes to the host's listener.
package com.asksira.bsimagepicker;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BSImagePicker extends BottomSheetDialogFragment {
    private static final int REQUEST_GALLERY = 2001;

    public interface OnSingleImageSelectedListener {
        void onSingleImageSelected(Uri uri, String tag);
    }

    public interface ImageLoaderDelegate {
        void loadImage(Uri imageUri, ImageView ivImage);
    }

    private int spanCount = 3;
    private int gridSpacing;
    private boolean showGalleryTile = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridLayout grid = new GridLayout(requireContext());
        grid.setColumnCount(spanCount);
        int size = getResources().getDisplayMetrics().widthPixels / spanCount - gridSpacing;
        if (showGalleryTile) {
            Button gallery = new Button(requireContext());
            gallery.setText("Gallery");
            gallery.setOnClickListener(v -> startActivityForResult(
                    new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY));
            grid.addView(gallery, size, size);
        }
        try (Cursor cursor = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                ImageView image = new ImageView(requireContext());
                image.setPadding(gridSpacing, gridSpacing, gridSpacing, gridSpacing);
                if (host() instanceof ImageLoaderDelegate) {
                    ((ImageLoaderDelegate) host()).loadImage(uri, image);
                }
                image.setOnClickListener(v -> select(uri));
                grid.addView(image, size, size);
            }
        }
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(grid);
        return scroll;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_GALLERY && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            select(data.getData());
        }
    }

    private Object host() {
        return getParentFragment() != null ? getParentFragment() : getActivity();
    }

    private void select(Uri uri) {
        if (host() instanceof OnSingleImageSelectedListener) {
            ((OnSingleImageSelectedListener) host()).onSingleImageSelected(uri, getTag());
        }
        dismiss();
    }

    public static class Builder {
        private final BSImagePicker picker = new BSImagePicker();

        /**
         * The provider authority is ignored in this stub; the library uses it to give camera shots
         * a file Uri.
         */
        public Builder(String providerAuthority) {
        }

        public Builder setSpanCount(int spanCount) {
            picker.spanCount = spanCount;
            return this;
        }

        public Builder setGridSpacing(int gridSpacing) {
            picker.gridSpacing = gridSpacing;
            return this;
        }

        /**
         * The peek height is ignored in this stub; the library applies it to the bottom sheet's
         * collapsed height.
         */
        public Builder setPeekHeight(int peekHeight) {
            return this;
        }

        /** The camera tile isn't offered by this stand-in. */
        public Builder hideCameraTile() {
            return this;
        }

        public Builder hideGalleryTile() {
            picker.showGalleryTile = false;
            return this;
        }

        public BSImagePicker build() {
            return picker;
        }
    }
}
