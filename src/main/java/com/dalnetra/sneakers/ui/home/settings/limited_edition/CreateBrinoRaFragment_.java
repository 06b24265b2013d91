/*
 * Binds and drives the limited-edition creation form on top of CreateBrinoRaFragment. onCreate
 * registers this fragment with its own OnViewChangedNotifier and sets router. onCreateView then
 * stores the root view, and onViewCreated fires the notifier, which calls onViewChanged.
 * onViewChanged looks views up under rootView, attaches the add-image, remove-image and submit
 * listeners, and pulls dependencies from router's AppComponent. When initialViewCreation is true
 * it also builds the adapters and loads genders and brands. Submitting builds a CreateBrinoRa and
 * runs the uploads and the create call through the host AdminHomeActivity, and onDestroyView
 * clears each view field that onViewChanged bound.
 */
package com.dalnetra.sneakers.ui.home.settings.limited_edition;

import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.ui.home.settings.limited_edition.image.BrinoRaImage;
import com.dalnetra.sneakers.usecase.limited_edition.model.CreateBrinoRa;
import com.dalnetra.sneakers.usecase.utility.model.DefineSneakerQuery;
import com.dalnetra.sneakers.usecase.utility.model.SneakersInfo;

import androidx.lifecycle.MutableLiveData;

import com.dalnetra.sneakers.AppComponent;
import app.injection.brinora.BrinoRaUploader;
import i.j.a.i.upload.OptionsStore;
import app.adapter.BrandAdapter;
import app.adapter.ModelAdapter;
import app.ui.filter.adapter.GenderAdapter;
import i.j.a.h.dialog.ImageSourceDialog;
import ui.admin.home.AdminHomeActivity;
import app.editor.imageoptions.FileUtils;
import app.brinora.image.CreateBrinoRaFragment;
import app.brinora.image.FormTextWatcher;
import app.brinora.image.ImagePickerDialogListener;
import app.brinora.picker.ImageItemView;
import app.brinora.picker.BrinoRaImageAdapter;
import ui.common.DecimalInputFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import org.reactivestreams.Publisher;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Form screen for creating a limited edition. View fields are set in onViewChanged and cleared in onDestroyView, so they
 * are valid only while the view exists.
 */
public final class CreateBrinoRaFragment_ extends CreateBrinoRaFragment implements HasViews, OnViewChangedListener {
    /**
     * Layout root stored by onCreateView and cleared by onDestroyView; internalFindViewById
     * searches only under it.
     */
    public View rootView;
    /**
     * Per-instance notifier: onCreate registers this fragment on it, and onViewCreated fires it so
     * that onViewChanged runs once the view exists.
     */
    public final OnViewChangedNotifier viewNotifier;

    public CreateBrinoRaFragment_() {
        this.viewNotifier = new OnViewChangedNotifier();
        new HashMap<Class<?>, Object>();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Calls onViewChanged on each listener registered during onCreate, here this fragment,
        // passing this as the view finder so lookups go through rootView.
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        View view = this.rootView;
        // Returns null before onCreateView has stored a root view or after onDestroyView has cleared
        // it. The null checks on listener targets in onViewChanged depend on this.
        if (view == null) {
            return null;
        }
        return view.findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The static notifier slot points at this fragment's notifier only while super.onCreate runs.
        // The previous value is put back afterwards, so the slot is unchanged once this returns.
        OnViewChangedNotifier notifier = this.viewNotifier;
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        // Registration goes to whichever notifier is current, which is this fragment's own only
        // after the replaceNotifier call above, so these two calls must stay in this order.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // router is set before super.onCreate runs; onViewChanged reads router.component later and needs it
        // non-null.
        this.router = UniqueApplication_.instance;
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Keeps a view if the superclass returned one; otherwise it inflates the form layout
     * unattached, since the fragment manager attaches the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.rootView = onCreateView;
        if (onCreateView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_create_limited_edition, viewGroup, false);
        }
        return this.rootView;
    }

    /**
     * Only view references are dropped; adapters, brandSelection, images and the injected
     * dependencies are left as they are.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        this.nameField = null;
        this.imagePreview = null;
        this.photoPickerButton = null;
        this.imageRecycler = null;
        this.clearImageButton = null;
        this.descriptionField = null;
        this.priceField = null;
        this.genderSpinner = null;
        this.brandSpinner = null;
        this.modelSpinner = null;
        this.submitButton = null;
        this.progressBar = null;
    }

    /**
     * Runs once per view creation, through viewNotifier. Views are bound first, then listeners,
     * then dependencies and widget setup; the setup steps use nameField, priceField,
     * clearImageButton and progressBar without null checks, so those ids must exist in the layout.
     */
    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.nameField = (EditText) viewFinder.internalFindViewById(R.id.brinoRaNameInput);
        this.imagePreview = (SimpleDraweeView) viewFinder.internalFindViewById(R.id.brinoRaImage);
        // The field bound to the delete id gets the remove-selected-image listener below, and the
        // one bound to addImage gets the add-image listener.
        this.photoPickerButton = (ImageView) viewFinder.internalFindViewById(R.id.delete);
        this.imageRecycler = (RecyclerView) viewFinder.internalFindViewById(R.id.imageRecyclerView);
        this.clearImageButton = (ImageView) viewFinder.internalFindViewById(R.id.addImage);
        this.descriptionField = (EditText) viewFinder.internalFindViewById(R.id.descriptionInput);
        this.priceField = (EditText) viewFinder.internalFindViewById(R.id.priceInput);
        this.genderSpinner = (Spinner) viewFinder.internalFindViewById(R.id.genderSpinner);
        this.brandSpinner = (Spinner) viewFinder.internalFindViewById(R.id.brandSpinner);
        this.modelSpinner = (Spinner) viewFinder.internalFindViewById(R.id.modelSpinner);
        this.submitButton = (Button) viewFinder.internalFindViewById(R.id.createBrinoRaButton);
        this.progressBar = (ProgressBar) viewFinder.internalFindViewById(R.id.progressBarLoader);
        // Add-image tap: opens ImageSourceDialog with a listener built over this fragment, which
        // receives the chosen source.
        ImageView imageView = this.clearImageButton;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateBrinoRaFragment_ fragment = CreateBrinoRaFragment_.this;
                    ImagePickerDialogListener listener = new ImagePickerDialogListener(fragment);
                    // The check runs before the dialog opens, so the button hides and no pick is
                    // offered once the adapter already holds 5 images.
                    if (fragment.imageAdapter.getItemCount() >= 5) {
                        fragment.clearImageButton.setVisibility(View.GONE);
                        return;
                    }
                    new ImageSourceDialog(fragment.requireContext(), listener).show();
                }
            });
        }
        // Remove tap: takes selectedImage out of images and refreshes the adapter; with nothing
        // selected, the tap does nothing.
        ImageView imageView2 = this.photoPickerButton;
        if (imageView2 != null) {
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateBrinoRaFragment fragment = CreateBrinoRaFragment_.this;
                    BrinoRaImage image = fragment.selectedImage;
                    if (image != null) {
                        fragment.images.remove(image);
                        fragment.imageAdapter.notifyDataSetChanged();
                        if (!fragment.images.isEmpty()) {
                            // Select the first remaining image
                            ((ImageItemView) fragment.imageRecycler.getChildAt(0)).performClick();
                        } else {
                            fragment.imagePreview.setImageResource(R.drawable.ic_image_upload_placeholder);
                            fragment.selectedImage = null;
                        }
                        // Called in both branches so the submit button reflects the shorter image
                        // list.
                        fragment.updateSubmitButton();
                    }
                }
            });
        }
        Button button = this.submitButton;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateBrinoRaFragment fragment = CreateBrinoRaFragment_.this;
                    // Progress is shown and the button disabled before the request is built, so
                    // further taps cannot start a second submission; nothing in this handler
                    // re-enables the button.
                    fragment.progressBar.setVisibility(View.VISIBLE);
                    fragment.submitButton.setEnabled(false);
                    String name = fragment.nameField.getText().toString();
                    String description = fragment.descriptionField.getText().toString();
                    // Expects the price field to hold a number that parseFloat accepts; otherwise
                    // NumberFormatException is thrown here.
                    Float price = Float.parseFloat(fragment.priceField.getText().toString());
                    // Only each image's upload URI goes into the request; resized URIs are not
                    // sent.
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (BrinoRaImage image : fragment.images) {
                        uris.add(image.getUploadUri());
                    }
                    // A fresh random UUID is used per submission. Brand comes from
                    // brandSelection's current value, which LiveData reports as null until a brand
                    // has been set.
                    CreateBrinoRa edition = new CreateBrinoRa(UUID.randomUUID().toString(), name, price,
                            description, fragment.brandSelection.getValue(), fragment.selectedModelId, fragment.selectedGenderIds,
                            uris);
                    // detailsAdapter holds the AdminHomeActivity stored in onViewChanged; its disposables own the
                    // subscription, so the request is not tied to this fragment's lifetime.
                    AdminHomeActivity activity = (AdminHomeActivity) fragment.detailsAdapter;
                    CompositeDisposable activityDisposables = activity.disposables;
                    BrinoRaUploader useCase = activity.repository;
                    // Upload every image, count the successful uploads, then create the limited edition
                    Flowable<Uri> uploads = Flowable.fromIterable(edition.getImageUris());
                    // Each URI becomes its own upload publisher, paired with the same edition
                    // object.
                    Function<Uri, Publisher<BasicResponse>> mapper = uri -> useCase.uploadSelectedImage(edition, uri);
                    // Concurrent uploads are capped by the default buffer size. Uploads with no
                    // images reach createAfterUpload with a count of 0.
                    Flowable<BasicResponse> responses = uploads.flatMap(mapper);
                    Predicate<BasicResponse> isSuccess = BasicResponse::isSuccess;
                    // Only responses whose isSuccess is true are counted. A failed response lowers
                    // the count passed on but does not end the chain; thrown errors reach
                    // showError.
                    Flowable<BasicResponse> successes = responses.filter(isSuccess);
                    // count emits one Long after every upload completes, e.g. three images with
                    // two successful responses pass 2 to createAfterUpload. Work is subscribed on
                    // the io scheduler and the result is delivered to the activity on the main
                    // thread.
                    activityDisposables.add(successes.count()
                            .flatMap(count -> useCase.createAfterUpload(edition, count)).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> activity.handleCreateBrinoRaResponse((BasicResponse) result),
                                    error -> activity.showError((Throwable) error)));
                }
            });
        }
        // Depends on router having been set in onCreate.
        AppComponent appComponent = (AppComponent) this.router.component;

        // Dependencies are read from the component's providers and reassigned on every view
        // creation.
        this.logger = appComponent.loggerProvider.get();
        this.permissionHelper = FileUtils.createPermissionHelper(appComponent.appModule);
        this.imageProcessor = FileUtils.provideFileUriHelper(appComponent.appModule);
        this.uploadHelper = appComponent.uploadHelperProvider.get();
        this.userRepository = appComponent.optionsStoreProvider.get();
        this.sneakerViewModel = appComponent.modelRepositoryProvider.get();
        setupToolbar();
        // The host must be an AdminHomeActivity; the cast fails otherwise, and the submit handler
        // casts this field back to reach the activity's repository and disposables.
        this.detailsAdapter = (AdminHomeActivity) requireActivity();
        // setFilters replaces any filters already on the field rather than appending to them.
        this.priceField.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});
        // Hidden until a submit tap shows it.
        this.progressBar.setVisibility(View.GONE);
        Point point = new Point();
        requireActivity().getWindowManager().getDefaultDisplay().getSize(point);
        // Image tiles take a fifth of the screen width
        this.imageLimit = (int) (point.x / 5.0F);
        // For example, a display 1080 pixels wide gives imageLimit 216, so the add button becomes
        // a 216 by 216 square, the same size passed to the image adapter.
        this.clearImageButton.getLayoutParams().width = this.imageLimit;
        this.clearImageButton.getLayoutParams().height = this.imageLimit;
        // Padding values are in pixels.
        this.clearImageButton.setPadding(20, 20, 20, 20);

        // One watcher instance is shared by all three fields, so an edit in any of them goes
        // through the same callback.
        FormTextWatcher formTextWatcher = new FormTextWatcher(this);
        this.nameField.addTextChangedListener(formTextWatcher);
        this.descriptionField.addTextChangedListener(formTextWatcher);
        this.priceField.addTextChangedListener(formTextWatcher);
        // Selection, adapters, spinners and the sneaker-info load are set up only when initialViewCreation
        // is true; otherwise the existing ones stay in place.
        if (initialViewCreation) {
            this.brandSelection = new MutableLiveData<>();
            // Observed with this fragment as lifecycle owner, so onBrandChanged runs on brand
            // changes only while the fragment is active.
            this.brandSelection.observe(this, this::onBrandChanged);
            // The adapter is given the same images list that the remove handler edits, then
            // refreshed through notifyDataSetChanged.
            this.imageAdapter = new BrinoRaImageAdapter(requireContext(), this, this.imageLimit);
            this.imageAdapter.setItems(this.images);
            setupImageList();
            this.genderAdapter = new GenderAdapter(requireContext(), this::getSelectedGenderView, this);
            this.brandAdapter = new BrandAdapter(requireContext(), true);
            this.modelAdapter = new ModelAdapter(requireContext(), true);
            setupSpinners();
            DefineSneakerQuery defineSneakerQuery = new DefineSneakerQuery();
            // The gender query is sent with setForProject(false).
            defineSneakerQuery.setForProject(false);
            CompositeDisposable disposables = this.disposables;
            OptionsStore repository = this.userRepository;
            // never acts as the no-cache branch: it cannot emit, so it can never win the amb
            // below.
            Single empty = Single.never();
            // Use the cached sneaker info if present, otherwise load it and cache it
            SneakersInfo cachedInfo = repository.sneakersInfo;
            // amb keeps whichever source emits first and disposes the other. With cached info the
            // just source wins; without it, the zipped load of genders and brands, each subscribed
            // on io, wins and stores its result through setSneakersInfo. Errors go to handleError.
            disposables.add((cachedInfo != null ? Single.just(cachedInfo) : empty)
                    .ambWith(Single.zip(repository.repository.getGenders(defineSneakerQuery).subscribeOn(Schedulers.io()),
                            repository.sneakerRepository.getBrands(null).subscribeOn(Schedulers.io()), OptionsStore::buildSneakersInfo)
                            .doOnSuccess(info -> repository.setSneakersInfo((SneakersInfo) info)))
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(this::populateFilters, this::handleError));
        }
    }
}
