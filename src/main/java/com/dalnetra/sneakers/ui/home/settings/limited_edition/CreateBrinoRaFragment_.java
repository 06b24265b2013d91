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

import g.o.q_2;

import shop.sneakers.app.AppComponent;
import shop.sneakers.app.domain.limitededition.LimitedEditionUseCase;
import shop.sneakers.app.domain.sneakers.SneakerInfoRepository;
import shop.sneakers.app.ui.adapter.BrandSpinnerAdapter;
import shop.sneakers.app.ui.adapter.ModelSpinnerAdapter;
import shop.sneakers.app.ui.adapter.spinner.GenderSpinnerAdapter;
import i.j.a.h.dialog.ImageSourceDialog;
import shop.sneakers.app.ui.home.HomeActivity;
import shop.sneakers.app.ui.home.injection.core.modules.editor.providers.media.LimitedEditionModule;
import app.brinora.image.CreateBrinoRaFragment;
import shop.sneakers.app.ui.home.settings.limitededition.FormTextWatcher;
import app.brinora.image.ImagePickerDialogListener;
import app.brinora.picker.ImageItemView;
import app.brinora.picker.BrinoRaImageAdapter;
import ui.common.DecimalInputFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import l.b.q.e_2;
import l.b.r.e.b.d;

/**
 * Form screen for creating a limited edition. View fields are set in z and cleared in s0, so they
 * are valid only while the view exists.
 */
public final class CreateBrinoRaFragment_ extends CreateBrinoRaFragment implements s.a.a.b.a, s.a.a.b.b {
    public View rootView;
    public final s.a.a.b.c viewNotifier;

    public CreateBrinoRaFragment_() {
        this.viewNotifier = new s.a.a.b.c();
        new HashMap<Class<?>, Object>();
    }

    @Override
    public void K0(View view, Bundle bundle) {
        this.viewNotifier.a(this);
    }

    @Override
    public <T extends View> T m(int i) {
        View view = this.rootView;
        // Returns null before q0 has stored a root view or after s0 has cleared it. The null
        // checks on listener targets in z depend on this.
        if (view == null) {
            return null;
        }
        return view.findViewById(i);
    }

    @Override
    public void m0(Bundle bundle) {
        // The static notifier slot points at this fragment's notifier only while super.m0 runs.
        // The previous value is put back afterwards, so the slot is unchanged once this returns.
        s.a.a.b.c notifier = this.viewNotifier;
        s.a.a.b.c previousNotifier = s.a.a.b.c.b;
        s.a.a.b.c.b = notifier;
        s.a.a.b.c.b(this);
        // router is set before super.m0 runs; z reads router.component later and needs it
        // non-null.
        this.router = UniqueApplication_.instance;
        super.m0(bundle);
        s.a.a.b.c.b = previousNotifier;
    }

    @Override
    public View q0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.q0(layoutInflater, viewGroup, bundle);
        this.rootView = onCreateView;
        // A view from the superclass wins; otherwise the layout is inflated with attachToRoot
        // false, because the caller attaches the returned view.
        if (onCreateView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_create_limited_edition, viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public void s0() {
        this.L = true;
        // Dropping every view reference keeps no destroyed view reachable; m returns null from
        // here on.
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

    @Override
    public void z(s.a.a.b.a viewFinder) {
        this.nameField = (EditText) viewFinder.m(R.id.brinoRaNameInput);
        this.imagePreview = (SimpleDraweeView) viewFinder.m(R.id.brinoRaImage);
        this.photoPickerButton = (ImageView) viewFinder.m(R.id.delete);
        this.imageRecycler = (RecyclerView) viewFinder.m(R.id.imageRecyclerView);
        this.clearImageButton = (ImageView) viewFinder.m(R.id.addImage);
        this.descriptionField = (EditText) viewFinder.m(R.id.descriptionInput);
        this.priceField = (EditText) viewFinder.m(R.id.priceInput);
        this.genderSpinner = (Spinner) viewFinder.m(R.id.genderSpinner);
        this.brandSpinner = (Spinner) viewFinder.m(R.id.brandSpinner);
        this.modelSpinner = (Spinner) viewFinder.m(R.id.modelSpinner);
        this.submitButton = (Button) viewFinder.m(R.id.createBrinoRaButton);
        this.progressBar = (ProgressBar) viewFinder.m(R.id.progressBarLoader);
        ImageView imageView = this.clearImageButton;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateBrinoRaFragment_ fragment = CreateBrinoRaFragment_.this;
                    ImagePickerDialogListener listener = new ImagePickerDialogListener(fragment);
                    new ImageSourceDialog(fragment.S0(), listener).show();
                    // The check runs when the dialog opens, before any pick is added, so the
                    // button hides once the adapter already holds 5 images.
                    if (fragment.imageAdapter.getItemCount() == 5) {
                        fragment.clearImageButton.setVisibility(8);
                    }
                }
            });
        }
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
                        // The first child view is clicked so selection and preview move to a
                        // remaining image. With no images left, both the preview and the selection
                        // are reset instead.
                        if (!fragment.images.isEmpty()) {
                            // Select the first remaining image
                            ((ImageItemView) fragment.imageRecycler.getChildAt(0)).performClick();
                        } else {
                            fragment.imagePreview.setImageResource(R.drawable.ic_image_upload_placeholder);
                            fragment.selectedImage = null;
                        }
                        // Runs on both branches, since removing an image can change whether the
                        // form is complete.
                        fragment.validateForm();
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
                    fragment.progressBar.setVisibility(0);
                    // Disabled so a repeated tap cannot start a second create while this one is
                    // running.
                    fragment.submitButton.setEnabled(false);
                    String name = fragment.nameField.getText().toString();
                    String description = fragment.descriptionField.getText().toString();
                    Float price = Float.parseFloat(fragment.priceField.getText().toString());
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (BrinoRaImage image : fragment.images) {
                        uris.add(image.getUploadUri());
                    }
                    // Every tap builds a new random id for the edition.
                    CreateBrinoRa edition = new CreateBrinoRa(UUID.randomUUID().toString(), name, price,
                            description, fragment.brandSelection.d(), fragment.selectedModel, fragment.selectedGender,
                            uris);
                    // detailsAdapter holds the HomeActivity stored in z; its disposables own the
                    // subscription, so the request is not tied to this fragment's lifetime.
                    HomeActivity activity = (HomeActivity) fragment.detailsAdapter;
                    l.b.p.a activityDisposables = activity.disposables;
                    LimitedEditionUseCase useCase = activity.brinoRaUseCase;
                    // Upload every image, count the successful uploads, then create the limited edition
                    l.b.c uploads = l.b.c.b(edition.getImageUris());
                    e_2 mapper = (e_2<Uri, s.f.a>) uri -> useCase.uploadImage(edition, uri);
                    int bufferSize = l.b.c.h;
                    l.b.r.b.b.a(mapper, "mapper is null");
                    // Both limits take the same bufferSize, so concurrent uploads are capped by
                    // that value.
                    l.b.r.b.b.b(bufferSize, "maxConcurrency");
                    l.b.r.b.b.b(bufferSize, "bufferSize");
                    l.b.c responses;
                    if (uploads instanceof l.b.r.c.f_2) {
                        Object item = ((l.b.r.c.f_2) uploads).call();
                        // A callable source yielding one item is mapped directly, and a null item
                        // yields an empty stream. Either way, uploads with no images reach
                        // createBrinoRa with a count of 0.
                        responses = item == null ? d.i : new l.b.r.e.b.j_2<>(item, mapper);
                    } else {
                        responses = new l.b.r.e.b.f_2<>(uploads, mapper, false, bufferSize, bufferSize);
                    }
                    l.b.q.f_2 isSuccess = (l.b.q.f_2<BasicResponse>) BasicResponse::isSuccess;
                    l.b.r.b.b.a(isSuccess, "predicate is null");
                    // Only responses whose isSuccess is true are counted. A failed response lowers
                    // the count passed on but does not end the chain; thrown errors reach
                    // onBrinoRaError.
                    l.b.r.e.b.e_2 successes = new l.b.r.e.b.e_2<>(responses, isSuccess);
                    activityDisposables.c(new l.b.r.e.b.c<>(successes)
                            .h(count -> useCase.createBrinoRa(edition, (Long) count)).n(l.b.t.a.b_3)
                            .k(l.b.o.a.a.a()).l(result -> activity.onBrinoRaCreated(result),
                                    error -> activity.onBrinoRaError((Throwable) error)));
                }
            });
        }
        // Depends on router having been set in m0.
        AppComponent appComponent = (AppComponent) this.router.component;

        this.logger = appComponent.loggerProvider.get();
        this.permissionHelper = LimitedEditionModule.providePermissionHelper(appComponent.module);
        this.imageProcessor = LimitedEditionModule.provideImageProcessor(appComponent.module);
        this.uploadHelper = appComponent.uploadHelperProvider.get();
        this.userRepository = appComponent.userRepositoryProvider.get();
        this.sneakerViewModel = appComponent.sneakerViewModelProvider.get();
        setupToolbar();
        this.detailsAdapter = (HomeActivity) R0();
        this.priceField.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});
        this.progressBar.setVisibility(8);
        Point point = new Point();
        R0().getWindowManager().getDefaultDisplay().getSize(point);
        // Image tiles take a fifth of the screen width
        this.imageLimit = (int) (point.x / 5.0F);
        this.clearImageButton.getLayoutParams().width = this.imageLimit;
        this.clearImageButton.getLayoutParams().height = this.imageLimit;
        this.clearImageButton.setPadding(20, 20, 20, 20);

        FormTextWatcher formTextWatcher = new FormTextWatcher(this);
        this.nameField.addTextChangedListener(formTextWatcher);
        this.descriptionField.addTextChangedListener(formTextWatcher);
        this.priceField.addTextChangedListener(formTextWatcher);
        // Selection, adapters, spinners and the sneaker-info load are set up only when isFirstLoad
        // is true; otherwise the existing ones stay in place.
        if (isFirstLoad) {
            this.brandSelection = new q_2<>();
            this.brandSelection.e(this, this::onBrandChanged);
            this.imageAdapter = new BrinoRaImageAdapter(S0(), this, this.imageLimit);
            this.imageAdapter.setImages(this.images);
            setupImageList();
            this.genderAdapter = new GenderSpinnerAdapter(S0(), this::getSelectedGenderView, this);
            this.brandAdapter = new BrandSpinnerAdapter(S0(), true);
            this.modelAdapter = new ModelSpinnerAdapter(S0(), true);
            setupSpinners();
            DefineSneakerQuery defineSneakerQuery = new DefineSneakerQuery();
            defineSneakerQuery.setForProject(false);
            l.b.p.a disposables = this.disposables;
            SneakerInfoRepository repository = this.userRepository;
            l.b.j_2 empty = l.b.r.e.e.j_2.a;
            // Use the cached sneaker info if present, otherwise load it and cache it
            SneakersInfo cachedInfo = repository.cachedInfo;
            disposables.c((cachedInfo != null ? l.b.j_2.i(cachedInfo) : empty)
                    .c(l.b.j_2.q(repository.utilityService.defineSneaker(defineSneakerQuery).n(l.b.t.a.b_3),
                            repository.sneakersService.getCatalog(null).n(l.b.t.a.b_3), SneakerInfoRepository::combine)
                            .f(info -> repository.cacheInfo((SneakersInfo) info)))
                    .k(l.b.o.a.a.a()).l(this::populateFilters, this::handleError));
        }
    }
}
