/*
 * Builds a listing form with name, description, price, gender, brand, model and a horizontal list
 * of photos; submit is enabled only when all of these are set. Photos come from the camera or a
 * BSImagePicker gallery sheet. Both paths end in uploadImage, which adds a BrinoRaImage entry at
 * once, then loads and compresses the bitmap off the main thread. onImageUploaded then stores the
 * resized URI on that entry. Choosing a brand publishes its id to brandSelection and loads that
 * brand's models into modelAdapter. Permission results, activity results and saved state carry
 * imageUri and the spinner positions across the camera round trip and view recreation.
 */
package app.brinora.image;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.core.content.FileProvider;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.bsimagepicker.BSImagePicker;
import com.asksira.bsimagepicker.Utils;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.sneaker.SneakerBrand;
import com.dalnetra.sneakers.domain.sneaker.SneakerModel;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.ui.home.settings.limited_edition.image.BrinoRaImage;
import com.dalnetra.sneakers.usecase.sneaker.model.ModelQuery;
import com.dalnetra.sneakers.usecase.utility.model.SneakersInfo;

import i.j.a.i.image.BitmapCompressor;
import i.j.a.i.image.PermissionHelper;
import i.j.a.i.repository.ModelRepository;
import i.j.a.i.upload.FileHelper;
import i.j.a.i.upload.OptionsStore;
import app.adapter.BrandAdapter;
import app.adapter.ModelAdapter;
import app.ui.filter.adapter.GenderAdapter;
import app.ui.filter.adapter.GenderSelectionListener;
import app.ui.base.BaseFragment;
import app.brinora.picker.ImagePickerCallback;
import app.brinora.picker.BrinoRaImageAdapter;
import app.brinora.picker.PositionTrackingListener;
import app.brinora.selection.SelectableView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.navigation.Navigation;
import androidx.core.content.ContextCompat;

public class CreateBrinoRaFragment extends BaseFragment
    implements ImagePickerCallback,
    GenderSelectionListener,
    BSImagePicker.OnSingleImageSelectedListener,
    BSImagePicker.ImageLoaderDelegate {

    public ModelRepository sneakerViewModel;
    public OptionsStore userRepository;

    /**
     * Each entry starts with an empty resized URI. onImageUploaded gives each result to the entry
     * uploadImage created for that source.
     */
    public final ArrayList<BrinoRaImage> images = new ArrayList<>();
    /**
     * Each value is passed to genderSpinner.setSelection as a position. An empty list keeps submit
     * disabled.
     */
    public final List<Integer> selectedGenderIds = new ArrayList<>();

    /**
     * The image shown in the preview. It is set by showImage, or to the first entry when that
     * entry's upload finishes, and it is shown again from its upload URI after recreation.
     */
    public BrinoRaImage selectedImage;

    /**
     * The most recent source image: the camera temp file set by createCameraIntent, or the file
     * resolved from a gallery pick. uploadImage reads it, so it must be set before any upload.
     */
    public Uri imageUri;
    /**
     * Holds the chosen brand id. A null value keeps submit disabled.
     */
    public MutableLiveData<String> brandSelection;

    /**
     * Null until a model with a non-empty id is picked. onBrandChanged resets it to null, so a
     * model of the previous brand cannot satisfy the submit check.
     */
    public String selectedModelId;

    /**
     * The brand listener treats a selection at this position as a restore and skips reloading
     * models. It then sets the field to INVALID_POSITION, so later picks of the same brand load
     * normally.
     */
    public int savedBrandPosition;
    public int savedModelPosition;

    /**
     * The first call of onViewStateRestored only clears this flag. Spinners and the image list are set up from the
     * second call on.
     */
    public boolean initialViewCreation = true;

    public GenderAdapter genderAdapter;
    public BrandAdapter brandAdapter;
    public ModelAdapter modelAdapter;

    public BrinoRaImageAdapter imageAdapter;
    public SelectableView detailsAdapter;
    public int imageLimit;

    public PermissionHelper permissionHelper;
    public FileHelper imageProcessor;
    public BitmapCompressor uploadHelper;

    // views
    public EditText nameField;
    public ImageView photoPickerButton;
    public SimpleDraweeView imagePreview;
    public ImageView clearImageButton;
    public EditText descriptionField;
    public EditText priceField;

    public Spinner brandSpinner;

    public Spinner modelSpinner;

    public Button submitButton;
    public RecyclerView imageRecycler;

    public ProgressBar progressBar;
    public Spinner genderSpinner;

    @Override
    public void onSingleImageSelected(Uri imageUri, String flags) {
        // On the gallery path, the picked URI is turned into a file URI and stored before
        // uploadImage reads it.
        this.imageUri = imageProcessor.resolveFileUri(imageUri);

        uploadImage();
    }

    public void onBrandChanged(String newBrandId) {
        // The model choice is cleared, and the model spinner goes back to position 0 if it has
        // child views. The refresh that follows leaves submit disabled until a new model is
        // chosen.
        selectedModelId = null;

        if (modelSpinner.getChildCount() != 0) {
            modelSpinner.setSelection(0);
        }

        updateSubmitButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key must match the one written in onSaveInstanceState. A URI this instance already holds is not
        // replaced by the saved one.
        if (savedInstanceState != null && imageUri == null && savedInstanceState.getString("uriFilePath") != null) {
            imageUri = Uri.parse(savedInstanceState.getString("uriFilePath"));
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // the first call only clears the flag
        if (initialViewCreation) {
            initialViewCreation = false;
            return;
        }

        // Adapters and listeners are reattached to the recreated spinners before positions are
        // set, so the listeners see the restoring selections.
        setupSpinners();

        // Because this position equals savedBrandPosition, the brand listener sees a restore and
        // does not reload the models.
        brandSpinner.setSelection(savedBrandPosition);
        modelSpinner.setSelection(savedModelPosition);

        setupImageList();
        imageAdapter.notifyDataSetChanged();

        if (selectedImage != null) {
            imagePreview.setImageURI(selectedImage.getUploadUri());
        }

        if (!selectedGenderIds.isEmpty()) {
            // Each stored position is selected in turn, and a Spinner shows one item, so the last
            // position in the list stays selected.
            for (Integer position : selectedGenderIds) {
                genderSpinner.setSelection(position);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results add nothing. The request code is not checked, so any OK result
        // uploads the current imageUri.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        uploadImage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denied result stops here. After a grant, the request code picks which action to retry.
        if (!permissionHelper.buildGrantResult(requestCode, grantResults).isGranted()) {
            return;
        }

        // 2: gallery, 3: camera
        switch (requestCode) {
            case 2:
                openGallery();
                break;
            case 3:
                openCamera();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // These positions are restored in onViewStateRestored after the views are recreated.
        savedBrandPosition = brandSpinner.getSelectedItemPosition();
        savedModelPosition = modelSpinner.getSelectedItemPosition();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the camera output path across recreation. Nothing is written when there is none,
        // so onCreate finds no key.
        if (imageUri != null) {
            outState.putString("uriFilePath", imageUri.toString());
        }
    }

    /**
     * Static forwarders to the instance methods. ImagePickerDialogListener uses the camera and
     * gallery ones.
     */
    public static void updateSubmitButtonStatic(CreateBrinoRaFragment fragment) {
        fragment.updateSubmitButton();
    }

    public static void openCameraStatic(CreateBrinoRaFragment fragment) {
        fragment.openCamera();
    }

    public static void openGalleryStatic(CreateBrinoRaFragment fragment) {
        fragment.openGallery();
    }

    public final void openCamera() {
        // Only CAMERA is checked, but storage is requested with it. Request code 3 must match the
        // switch in onRequestPermissionsResult.
        if (!permissionHelper.hasPermission(Manifest.permission.CAMERA)) {
            String[] permissions =
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            requestPermissions(permissions, 3);
            return;
        }

        try {
            Intent cameraIntent = createCameraIntent();
            // The camera writes to the file passed as EXTRA_OUTPUT. When it returns,
            // onActivityResult uploads imageUri, which createCameraIntent pointed at that same
            // file.
            startActivityForResult(cameraIntent, 4);
        } catch (IOException | ActivityNotFoundException e) {
            // A missing camera app or a failed temp file only leaves a breadcrumb: no message is
            // shown and no entry is added.
            logger.logBreadcrumb(getClass().getName(), e.getMessage());
        }
    }

    public final void openGallery() {
        // Request code 2 must match the switch in onRequestPermissionsResult.
        if (!permissionHelper.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String[] permissions =
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(permissions, 2);
            return;
        }

        // The builder uses the same FileProvider authority as createCameraIntent.
        BSImagePicker.Builder imageSource = new BSImagePicker.Builder("com.dalnetra.sneakers.fileprovider");
        // The sheet has three columns with 2 dp spacing and a 360 dp peek height. The camera and
        // gallery tiles are hidden, so it shows only the image grid.
        imageSource.setSpanCount(3);
        imageSource.setGridSpacing(Utils.dp2px(2));
        imageSource.setPeekHeight(Utils.dp2px(360));

        imageSource.hideCameraTile();
        imageSource.hideGalleryTile();

        // Showing the sheet on the child fragment manager ties it to this fragment. The picked
        // image comes back through onSingleImageSelected.
        imageSource.build().show(getChildFragmentManager(), "picker");
    }

    public final void loadModels(String brandId) {
        // The single brand id is wrapped in a list for ModelQuery. Results reach onModelsLoaded on
        // the main thread, errors go to handleError, and the subscription joins disposables.
        ModelQuery modelQuery = new ModelQuery(Collections.singletonList(brandId), null);

        disposables.add(sneakerViewModel.sneakerRepository.getModels(modelQuery)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onModelsLoaded, this::handleError));
    }

    /**
     * Both dialog callbacks leave this screen by navigating up from the controller of the fragment
     * container view. onDialogConfirmed also dismisses the dialog it is given.
     */
    public void onDialogDismissed(DialogInterface dialog) {
        int containerId = R.id.fragmentContainerView;
        Navigation.findNavController(requireActivity(), containerId).navigateUp();
    }

    public void onDialogConfirmed(Dialog dialog) {
        int containerId = R.id.fragmentContainerView;
        Navigation.findNavController(requireActivity(), containerId).navigateUp();

        dialog.dismiss();
    }

    public final Intent createCameraIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no camera app, the intent comes back with no output file. startActivityForResult
        // then throws ActivityNotFoundException, which openCamera catches.
        if (takePictureIntent.resolveActivity(requireActivity().getPackageManager()) == null) {
            return takePictureIntent;
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // The file name is PNG_, then the date and time as yyyyMMdd_HHmmss, then an underscore, a
        // random part added by createTempFile, and .png.
        String fileName = "PNG_" + timeStamp + "_";

        // The file goes in the app's external Pictures directory. When that directory is
        // unavailable the call returns null, and createTempFile then uses the system temp
        // directory.
        File cache = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File photoFile = File.createTempFile(fileName, ".png", cache);

        // imageUri keeps the plain file URI for uploadImage. The camera app is given a content URI
        // from FileProvider for the same file instead.
        imageUri = Uri.fromFile(photoFile);

        String imagePath = imageUri.getPath();
        if (imagePath != null) {
            Uri photoURI = FileProvider.getUriForFile(requireActivity(), "com.dalnetra.sneakers.fileprovider",
                new File(imagePath));

            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

            return takePictureIntent;
        }

        return takePictureIntent;
    }

    public final void onImageUploaded(BrinoRaImage brinoRaImage, Uri imageUri) {
        // the entry made for this source gets its resized version
        brinoRaImage.setResizedUri(imageUri);

        imageAdapter.notifyDataSetChanged();

        // When the list holds exactly one entry, the preview shows the current source imageUri and
        // that entry becomes selectedImage. With more entries, the preview is left as it is.
        if (images.size() == 1) {
            imagePreview.setImageURI(this.imageUri);
            selectedImage = images.get(0);
        }
    }

    @Override
    public void loadImage(Uri uri, ImageView imageView) {
        // BSImagePicker calls this to draw each thumbnail, which Glide loads into the given view.
        Glide.with(requireActivity()).load(uri).into(imageView);
    }

    public final void populateFilters(SneakersInfo sneakersInfo) {
        genderAdapter.addItems(sneakersInfo.getGenders());
        brandAdapter.setItems(sneakersInfo.getBrands());
    }

    public final void setupSpinners() {
        genderSpinner.setAdapter(genderAdapter);

        brandSpinner.setAdapter(brandAdapter);
        modelSpinner.setAdapter(modelAdapter);

        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SneakerBrand brand = (SneakerBrand) brandAdapter.getItem(position);
                String brandId = brand.getId();

                // A brand with an empty id is ignored, so brandSelection, savedBrandPosition and
                // the models stay unchanged.
                if (brandId.equals("")) {
                    return;
                }

                // Example: with savedBrandPosition 2 saved by onPause, the restored selection at 2
                // returns early. The field is cleared first, so choosing position 2 again later
                // does publish and load.
                boolean restoring = savedBrandPosition == position;
                savedBrandPosition = AdapterView.INVALID_POSITION;
                if (restoring) {
                    return;
                }

                // Publishing the id lets updateSubmitButton count a brand as chosen. loadModels
                // then refills the model spinner.
                brandSelection.setValue(brandId);

                loadModels(brandId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        modelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SneakerModel model = (SneakerModel) modelAdapter.getItem(position);
                // An empty id is stored as null, so submit stays disabled. Only a
                // non-empty id refreshes the submit button.
                selectedModelId = model.getId().equals("") ? null : model.getId();

                if (selectedModelId == null) {
                    return;
                }

                updateSubmitButton();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public final void onModelsLoaded(BasicResponse<List<SneakerModel>> response) {
        // A failed response leaves the current models in place.
        if (!response.isSuccess()) {
            return;
        }

        modelAdapter.setItems(response.getResult());
    }

    public final void setupImageList() {
        PositionTrackingListener trackingListener = new PositionTrackingListener(imageAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(trackingListener);

        // attaches the touch helper to the image list
        touchHelper.attachToRecyclerView(imageRecycler);

        // Images are laid out in one horizontal, non-reversed row.
        imageRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));

        imageRecycler.setAdapter(imageAdapter);
    }

    public final void updateSubmitButton() {
        // the button is enabled once name, images, description, genders, brand, model and price are set
        boolean isActivated = !nameField.getText().toString().equals("")
            && imageAdapter.getItemCount() != 0
            && !descriptionField.getText().toString().equals("")
            && !selectedGenderIds.isEmpty()
            && brandSelection.getValue() != null
            && selectedModelId != null
            && !priceField.getText().toString().equals("");

        // The background, clickable state and enabled state all come from the same flag, so the
        // button's look and behaviour always match.
        submitButton.setBackground(ContextCompat.getDrawable(requireContext(), isActivated
            ? R.drawable.enabled_rounded_button
            : R.drawable.disabled_rounded_button));

        submitButton.setClickable(isActivated);
        submitButton.setEnabled(isActivated);
    }

    public void showImage(BrinoRaImage brinoRaImage) {
        imagePreview.setImageURI(brinoRaImage.getUploadUri());
        selectedImage = brinoRaImage;
    }

    public final void uploadImage() {
        // The entry is added with an empty resized URI before processing starts, so the list shows
        // it at once. onImageUploaded later fills in the resized URI on this same object.
        BrinoRaImage entry = new BrinoRaImage(imageUri, Uri.parse(""));
        images.add(entry);
        imageAdapter.notifyDataSetChanged();

        BitmapCompressor uploadHelper = this.uploadHelper;
        // The path is captured now, so a later change to imageUri does not change which file this
        // upload loads and compresses.
        String path = imageUri.toString();
        // The bitmap is loaded and compressed on the computation scheduler, and the resulting Uri
        // is delivered on the main thread. The subscription joins disposables.
        disposables.add(uploadHelper.encoder.loadBitmap(path)
            .subscribeOn(Schedulers.computation())
            .flatMap(bitmap -> (SingleSource<Uri>) uploadHelper.compressBitmap(path, bitmap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(resizedUri -> onImageUploaded(entry, resizedUri), this::handleError));

        // This runs before compression finishes, so submit is re-evaluated as soon as the entry is
        // added.
        updateSubmitButton();
    }

    public View getSelectedGenderView() {
        // Returns the view of the gender item currently shown, or null when nothing is selected.
        return genderSpinner.getSelectedView();
    }
}
