package app.brinora.image;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.sneaker.SneakerBrand;
import com.dalnetra.sneakers.domain.sneaker.SneakerModel;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.ui.home.settings.limited_edition.image.BrinoRaImage;
import com.dalnetra.sneakers.usecase.sneaker.model.ModelQuery;
import com.dalnetra.sneakers.usecase.utility.model.SneakersInfo;

import g.h.m.d;
import g.o.q_2;
import g.s.e.n_2;
import g.v.w;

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

public class CreateBrinoRaFragment extends BaseFragment
    implements ImagePickerCallback,
    GenderSelectionListener,
    i.b.a.a.c,
    i.b.a.a.f_2 {

    public ModelRepository sneakerViewModel;
    public OptionsStore userRepository;

    /**
     * Each entry starts with an empty resized URI. onImageUploaded gives each result to the first
     * entry still empty, so results are matched by order, not by source.
     */
    public final ArrayList<BrinoRaImage> images = new ArrayList<>();
    public final List<Integer> selectedGenderPositions = new ArrayList<>();

    public BrinoRaImage selectedImage;

    public Uri imageUri;
    public q_2<String> brandSelection;

    public String selectedModelId;

    public int savedBrandPosition;
    public int savedModelPosition;

    /**
     * The first call of L0 only clears this flag. Spinners and the image list are set up from the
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
    public void A(Uri imageUri, String flags) {
        // uploadImage reads this.imageUri, so the resolved URI must be stored first.
        this.imageUri = imageProcessor.resolveFileUri(imageUri);

        uploadImage();
    }

    public void onBrandChanged(String newBrandId) {
        // Clearing the model keeps submit disabled until a model of the new brand is picked. The
        // first model is selected only when the spinner has children.
        selectedModelId = null;

        if (modelSpinner.getChildCount() != 0) {
            modelSpinner.setSelection(0);
        }

        updateSubmitButton();
    }

    @Override
    public void m0(Bundle savedInstanceState) {
        super.m0(savedInstanceState);

        // The key must match the one written in H0. A URI this instance already holds is not
        // replaced by the saved one.
        if (savedInstanceState != null && imageUri == null && savedInstanceState.getString("uriFilePath") != null) {
            imageUri = Uri.parse(savedInstanceState.getString("uriFilePath"));
        }
    }

    @Override
    public void L0(Bundle savedInstanceState) {
        L = true;
        // the first call only clears the flag
        if (initialViewCreation) {
            initialViewCreation = false;
            return;
        }

        // Adapters and listeners must be set before the saved positions are applied. The brand
        // listener skips the saved position, so restoring it neither reloads models nor changes
        // brandSelection.
        setupSpinners();

        brandSpinner.setSelection(savedBrandPosition);
        modelSpinner.setSelection(savedModelPosition);

        setupImageList();
        imageAdapter.h.b();

        if (selectedImage != null) {
            imagePreview.setImageURI(selectedImage.getUploadUri());
        }

        if (!selectedGenderPositions.isEmpty()) {
            // Each call replaces the previous selection, so the spinner ends on the last stored
            // position.
            for (Integer position : selectedGenderPositions) {
                genderSpinner.setSelection(position);
            }
        }
    }

    @Override
    public void h0(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; cancelled results add nothing. The request code is not
        // checked, so any OK result uploads the current imageUri.
        if (resultCode != -1) {
            return;
        }

        uploadImage();
    }

    @Override
    public void F0(int requestCode, String[] permissions, int[] grantResults) {
        // A denied request does nothing. The user has to choose again.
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
    public void B0() {
        L = true;

        // These positions are restored in L0 after the views are recreated.
        savedBrandPosition = brandSpinner.getSelectedItemPosition();
        savedModelPosition = modelSpinner.getSelectedItemPosition();
    }

    @Override
    public void H0(Bundle outState) {
        // Keeps the camera output path across recreation. Nothing is written when there is none,
        // so m0 finds no key.
        if (imageUri != null) {
            outState.putString("uriFilePath", imageUri.toString());
        }
    }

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
        // switch in F0.
        if (!permissionHelper.hasPermission(Manifest.permission.CAMERA)) {
            String[] permissions =
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            Q0(permissions, 3);
            return;
        }

        try {
            Intent cameraIntent = createCameraIntent();
            // If the temp file cannot be created, the error is logged and no camera is opened.
            f1(cameraIntent, 4);
        } catch (IOException e) {
            logger.b(getClass().getName(), e.getMessage());
        }
    }

    public final void openGallery() {
        // Request code 2 must match the switch in F0.
        if (!permissionHelper.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String[] permissions =
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            Q0(permissions, 2);
            return;
        }

        i.b.a.a.b imageSource = new i.b.a.a.b("com.dalnetra.sneakers.fileprovider");
        imageSource.d(3);
        imageSource.b(w.N(2));
        imageSource.c(w.N(360));

        imageSource.f = false;
        imageSource.g_3 = false;

        // The picker is shown through the fragment manager under the tag "picker".
        imageSource.a().m1(L(), "picker");
    }

    public final void loadModels(String brandId) {
        // Queries the models of this single brand. An unsuccessful response leaves the model list
        // unchanged.
        ModelQuery modelQuery = new ModelQuery(Collections.singletonList(brandId), null);

        disposables.c(sneakerViewModel.api.getFilteredModels(modelQuery)
            .n(l.b.t.a.b_3)
            .k(l.b.o.a.a.a())
            .l(this::onModelsLoaded, this::handleError));
    }

    public void onDialogDismissed(DialogInterface dialog) {
        int containerId = R.id.fragmentContainerView;
        f.a.a.a.a.x(R0(), containerId).k();
    }

    public void onDialogConfirmed(Dialog dialog) {
        int containerId = R.id.fragmentContainerView;
        f.a.a.a.a.x(R0(), containerId).k();

        dialog.dismiss();
    }

    public final Intent createCameraIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app handles capture, the intent is returned without EXTRA_OUTPUT and imageUri is
        // left unchanged.
        if (takePictureIntent.resolveActivity(R0().getPackageManager()) == null) {
            return takePictureIntent;
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String fileName = "PNG_" + timeStamp + "_";

        File cache = R0().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a unique part between the prefix and ".png", so two photos taken in
        // the same second do not collide.
        File photoFile = File.createTempFile(fileName, ".png", cache);

        // imageUri stays a file URI for the later upload. The camera app gets a content URI from
        // FileProvider, whose authority must match the one used in openGallery.
        imageUri = Uri.fromFile(photoFile);

        String imagePath = imageUri.getPath();
        if (imagePath != null) {
            Uri photoURI = FileProvider.b(R0(), "com.dalnetra.sneakers.fileprovider",
                new File(imagePath));

            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

            return takePictureIntent;
        }

        return takePictureIntent;
    }

    public final void onImageUploaded(Uri imageUri) {
        // the first image still waiting for its resized version gets it
        for (BrinoRaImage brinoRaImage : images) {
            // uploadImage seeds entries with Uri.parse(""), so an empty string marks an entry
            // still waiting for its result.
            if (!brinoRaImage.getResizedUri().toString().equals("")) {
                continue;
            }

            int index = images.indexOf(brinoRaImage);

            brinoRaImage.setResizedUri(imageUri);

            images.set(index, brinoRaImage);
            break;
        }

        imageAdapter.h.b();

        // Only the very first image becomes the preview and the selection. The preview shows
        // this.imageUri, not the resized result.
        if (images.size() == 1) {
            imagePreview.setImageURI(this.imageUri);
            selectedImage = images.get(0);
        }
    }

    @Override
    public void E(Uri uri, ImageView imageView) {
        i.d.a.b.e(R0()).m(uri).z(imageView);
    }

    public final void populateFilters(SneakersInfo sneakersInfo) {
        genderAdapter.setItems(sneakersInfo.getGenders());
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

                // A brand with an empty id loads nothing and leaves brandSelection unchanged.
                if (brandId.equals("")) {
                    return;
                }

                if (savedBrandPosition == position) {
                    return;
                }

                brandSelection.j(brandId);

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
                // The id is stored even when it is empty, which leaves it non-null. Only a
                // non-empty id refreshes the submit button.
                selectedModelId = model.getId();

                if (selectedModelId.equals("")) {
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
        if (!response.isSuccess()) {
            return;
        }

        modelAdapter.setItems(response.getResult());
    }

    public final void setupImageList() {
        // A new touch helper is created on each call. The block below attaches it only when it is
        // not already bound to imageRecycler, first detaching it from any other list.
        PositionTrackingListener trackingListener = new PositionTrackingListener(imageAdapter);
        n_2 touchHelper = new n_2(trackingListener);

        // attaches the touch helper to the image list
        RecyclerView recycler = this.imageRecycler;
        RecyclerView attached = touchHelper.r;
        if (attached != recycler) {
            if (attached != null) {
                attached.f0(touchHelper);
                RecyclerView previous = touchHelper.r;
                RecyclerView.q_2 touchListener = touchHelper.B;
                previous.w.remove(touchListener);
                if (previous.x == touchListener) {
                    previous.x = null;
                }
                List<RecyclerView.o_2> attachListeners = touchHelper.r.J;
                if (attachListeners != null) {
                    attachListeners.remove(touchHelper);
                }
                for (int index = touchHelper.p.size() - 1; index >= 0; index--) {
                    n_2.f_2 recoverAnimation = touchHelper.p.get(0);
                    touchHelper.m.a(touchHelper.r, recoverAnimation.e);
                }
                touchHelper.p.clear();
                touchHelper.x = null;
                touchHelper.y = -1;
                VelocityTracker velocityTracker = touchHelper.t;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    touchHelper.t = null;
                }
                n_2.e_2 gestureListener = touchHelper.A;
                if (gestureListener != null) {
                    gestureListener.h = false;
                    touchHelper.A = null;
                }
                if (touchHelper.z != null) {
                    touchHelper.z = null;
                }
            }
            touchHelper.r = recycler;
            if (recycler != null) {
                Resources resources = recycler.getResources();
                touchHelper.f = resources.getDimension(g.s.b.item_touch_helper_swipe_escape_velocity);
                touchHelper.g_3 = resources.getDimension(g.s.b.item_touch_helper_swipe_escape_max_velocity);
                touchHelper.q = ViewConfiguration.get(touchHelper.r.getContext()).getScaledTouchSlop();
                touchHelper.r.g(touchHelper);
                RecyclerView current = touchHelper.r;
                RecyclerView.q_2 touchListener = touchHelper.B;
                current.w.add(touchListener);
                RecyclerView target = touchHelper.r;
                if (target.J == null) {
                    target.J = new ArrayList<>();
                }
                target.J.add(touchHelper);
                touchHelper.A = touchHelper.new e_2();
                Context context = touchHelper.r.getContext();
                n_2.e_2 gestureListener = touchHelper.A;
                touchHelper.z = new d(context, gestureListener);
            }
        }

        // A horizontal list in normal order.
        imageRecycler.setLayoutManager(new LinearLayoutManager(S0(), RecyclerView.HORIZONTAL, false));

        imageRecycler.setAdapter(imageAdapter);
    }

    public final void updateSubmitButton() {
        // the button is enabled once name, images, description, genders, brand, model and price are set
        boolean isActivated = !nameField.getText().toString().equals("")
            && imageAdapter.a() != 0
            && !descriptionField.getText().toString().equals("")
            && !selectedGenderPositions.isEmpty()
            && brandSelection.d() != null
            && selectedModelId != null
            && !priceField.getText().toString().equals("");

        // Background, clickable and enabled all follow the same flag, so the look matches the
        // behaviour.
        submitButton.setBackground(g.h.f.a.d(S0(), isActivated
            ? R.drawable.enabled_rounded_button
            : R.drawable.disabled_rounded_button));

        submitButton.setClickable(isActivated);
        submitButton.setEnabled(isActivated);
    }

    public void showImage(BrinoRaImage brinoRaImage) {
        imagePreview.setImageURI(brinoRaImage.getUploadUri());
        selectedImage = brinoRaImage;
    }

    /**
     * Precondition: imageUri must be set. A placeholder entry is added first so the list shows it
     * at once; compression runs in the background and the result is delivered on the main thread.
     */
    public final void uploadImage() {
        images.add(new BrinoRaImage(imageUri, Uri.parse("")));
        imageAdapter.h.b();

        BitmapCompressor uploadHelper = this.uploadHelper;
        String path = imageUri.toString();
        disposables.c(uploadHelper.source.load(path)
            .n(l.b.t.a.a_5)
            .h(bitmap -> uploadHelper.compress(path, bitmap))
            .k(l.b.o.a.a.a())
            .l(this::onImageUploaded, this::handleError));

        // Runs right away, because the image count has already changed.
        updateSubmitButton();
    }

    public View getSelectedGenderView() {
        return genderSpinner.getSelectedView();
    }
}
