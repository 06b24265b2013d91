/*
 * Builds the sneaker definition screen from four spinners (gender, brand, model and size) and a
 * customize button. onCreate sets router and registers for view-change callbacks, and
 * onViewCreated triggers onViewChanged. That method binds the views and takes the logger, sneaker
 * repository and use cases from the application component. On the first pass it also creates the
 * LiveData subjects, their observers and the spinner adapters, then starts loading genders and
 * size standards. The customize button moves on with a Sneaker assembled from the current spinner
 * selections, and onDestroyView drops the view references.
 */
package com.dalnetra.sneakers.ui.home.unique.customer.unique_sneaker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.Navigation;

import com.dalnetra.sneakers.AppComponent;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.domain.sneaker.Sneaker;
import com.dalnetra.sneakers.domain.sneaker.SneakerBrand;
import com.dalnetra.sneakers.domain.sneaker.SneakerModel;
import com.dalnetra.sneakers.domain.sneaker.SneakerSize;
import com.dalnetra.sneakers.domain.utility.Gender;
import app.adapter.BrandAdapter;
import app.adapter.GenderAdapter;
import app.adapter.ModelAdapter;
import app.adapter.SizeAdapter;
import app.sneaker.define.ActionDefineSneakerToLoadModel;
import app.sneaker.define.DefineSneakerFragment;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DefineSneakerFragment_ extends DefineSneakerFragment implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    {
        new HashMap<String, Object>();
    }

    public View rootView;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (rootView == null)? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Make this fragment's notifier current while initializing, then restore the previous one.
        OnViewChangedNotifier holder = annotationHelper;
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(holder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // onViewChanged reads router.component, so router is set before the superclass initialization.
        router = UniqueApplication_.instance;
        // super.onCreate runs while annotationHelper is still the current notifier and router is
        // already set.
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View onCreateView(
           LayoutInflater inflater,
           ViewGroup container,
           Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(com.dalnetra.sneakers.R.layout.fragment_define_sneaker, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        genderSpinner = null;
        brandSpinner = null;
        modelSpinner = null;
        sizeSpinner = null;
        sneakerImage = null;
        submitButton = null;
    }

    @Override
    public void onViewChanged(HasViews injector) {
        this.genderSpinner = injector.internalFindViewById(com.dalnetra.sneakers.R.id.genderSpinner);
        this.brandSpinner = injector.internalFindViewById(com.dalnetra.sneakers.R.id.brandSpinner);
        this.modelSpinner = injector.internalFindViewById(com.dalnetra.sneakers.R.id.modelSpinner);
        this.sizeSpinner = injector.internalFindViewById(com.dalnetra.sneakers.R.id.sizeSpinner);
        this.sneakerImage = injector.internalFindViewById(com.dalnetra.sneakers.R.id.sneakerImage);
        // The button is kept in submitButton because both the click handler below and the
        // first-pass background change go through that field.
        Button customizeButton = injector.internalFindViewById(com.dalnetra.sneakers.R.id.customize);
        this.submitButton = customizeButton;
        if (customizeButton != null) {
            customizeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each selection is cast to its domain type and passed in the order model,
                    // size, brand, gender to the Sneaker constructor, and the action's second
                    // argument is null; the selections are read at click time, not when the
                    // listener is set.
                    Navigation.findNavController(DefineSneakerFragment_.this.submitButton).navigate(new ActionDefineSneakerToLoadModel(new Sneaker((SneakerModel) modelSpinner.getSelectedItem(), (SneakerSize) sizeSpinner.getSelectedItem(), (SneakerBrand) brandSpinner.getSelectedItem(), (Gender) genderSpinner.getSelectedItem()), null));
                }
            });
        }
        // Inject dependencies from the application component.
        AppComponent appComponent = ((AppComponent) router.component);
        logger = appComponent.loggerProvider.get();
        sneakerRepository = appComponent.modelRepositoryProvider.get();
        appComponent.profileUpdaterProvider.get();
        sneakerUseCases = appComponent.optionsStoreProvider.get();
        appComponent.loggerProvider.get();
        // Everything in this block runs only while isFirstResume is true, and this file never sets
        // that flag itself.
        boolean firstResume = this.isFirstResume;
        if (firstResume) {
            // Only the background changes to the disabled drawable here; the button's enabled
            // state and the click listener set above stay as they are.
            submitButton.setBackground(ContextCompat.getDrawable(requireContext(), com.dalnetra.sneakers.R.drawable.disabled_rounded_button));
            // Five new subjects replace any earlier ones, so the observers registered below are
            // the only ones on these instances.
            this.genderSubject = new MutableLiveData<>();
            this.brandSubject = new MutableLiveData<>();
            this.modelSubject = new MutableLiveData<>();
            this.sizeSubject = new MutableLiveData<>();
            this.sizeStandardSubject = new MutableLiveData<>();
            // The observers use the fragment itself as lifecycle owner, so they receive values
            // while the fragment is at least started and are removed when it is destroyed; note
            // that sizeStandardSubject feeds onBrandIdChanged.
            this.genderSubject.observe(this, this::onGenderChanged);
            this.brandSubject.observe(this, this::onBrandChanged);
            this.modelSubject.observe(this, this::onModelChanged);
            this.sizeSubject.observe(this, this::onSizeIdChanged);
            this.sizeStandardSubject.observe(this, this::onBrandIdChanged);
            Context context = requireContext();
            // Each adapter is stored in its field before it is set on its spinner, so other
            // methods can reach it through the field, and every adapter is built with the flag
            // true.
            GenderAdapter genderAdapter = new GenderAdapter(context, true);
            this.genderAdapter = genderAdapter;
            genderSpinner.setAdapter(genderAdapter);
            Context brandContext = requireContext();
            BrandAdapter rightArrowAdapter = new BrandAdapter(brandContext, true);
            this.brandAdapter = rightArrowAdapter;
            brandSpinner.setAdapter(brandAdapter);
            Context modelContext = requireContext();
            ModelAdapter modelAdapter = new ModelAdapter(modelContext, true);
            this.modelAdapter = modelAdapter;
            modelSpinner.setAdapter(modelAdapter);
            // Only the model and size spinners get touch handlers.
            modelSpinner.setOnTouchListener(this::onModelTouch);
            Context sizeContext = requireContext();
            SizeAdapter sizeAdapter = new SizeAdapter(sizeContext, true);
            this.sizeAdapter = sizeAdapter;
            sizeSpinner.setAdapter(sizeAdapter);
            sizeSpinner.setOnTouchListener(this::onSizeTouch);
            // The two loads run last, after all subjects, observers and adapters exist.
            loadGenders();
            loadSizeStandard();
        }
    }

}
