package com.dalnetra.sneakers.ui.home.unique.customer.unique_sneaker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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

import g.o.q_2;

import java.util.HashMap;

public final class DefineSneakerFragment_ extends DefineSneakerFragment implements s.a.a.b.a, s.a.a.b.b {

    public final s.a.a.b.c annotationHelper = new s.a.a.b.c();

    {
        new HashMap<String, Object>();
    }

    public View rootView;

    @Override
    public void K0(View view, Bundle bundle) {
        annotationHelper.a(this);
    }

    @Override
    public <T extends View> T m(int id) {
        return (rootView == null)? null : (T) rootView.findViewById(id);
    }

    @Override
    public void m0(Bundle bundle) {
        // Make this fragment's notifier current while initializing, then restore the previous one.
        s.a.a.b.c holder = annotationHelper;
        s.a.a.b.c previous = s.a.a.b.c.b;
        s.a.a.b.c.b = holder;
        s.a.a.b.c.b(this);
        // z reads router.appComponent, so router is set before the superclass initialization.
        router = UniqueApplication_.instance;
        super.m0(bundle);
        s.a.a.b.c.b = previous;
    }

    @Override
    public View q0(
           LayoutInflater inflater,
           ViewGroup container,
           Bundle savedInstanceState) {
        rootView = super.q0(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(com.dalnetra.sneakers.R.layout.fragment_define_sneaker, container, false);
        }
        return rootView;
    }

    @Override
    public void s0() {
        L = true;
        rootView = null;
        genderSpinner = null;
        brandSpinner = null;
        modelSpinner = null;
        sizeSpinner = null;
        sneakerImage = null;
        submitButton = null;
    }

    @Override
    public void z(s.a.a.b.a injector) {
        this.genderSpinner = injector.m(com.dalnetra.sneakers.R.id.genderSpinner);
        this.brandSpinner = injector.m(com.dalnetra.sneakers.R.id.brandSpinner);
        this.modelSpinner = injector.m(com.dalnetra.sneakers.R.id.modelSpinner);
        this.sizeSpinner = injector.m(com.dalnetra.sneakers.R.id.sizeSpinner);
        this.sneakerImage = injector.m(com.dalnetra.sneakers.R.id.sneakerImage);
        // The customize button is stored as submitButton, and both the click handler and the
        // first-resume setup go through that field.
        Button customizeButton = injector.m(com.dalnetra.sneakers.R.id.customize);
        this.submitButton = customizeButton;
        if (customizeButton != null) {
            customizeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sneaker takes model, size, brand and gender in that order, unlike the order
                    // of the fields above. getSelectedItem returns null when a spinner has no
                    // selection, and each cast requires the matching item type in that spinner's
                    // adapter.
                    f.a.a.a.a.y(DefineSneakerFragment_.this.submitButton).j(new ActionDefineSneakerToLoadModel(new Sneaker((SneakerModel) modelSpinner.getSelectedItem(), (SneakerSize) sizeSpinner.getSelectedItem(), (SneakerBrand) brandSpinner.getSelectedItem(), (Gender) genderSpinner.getSelectedItem()), null));
                }
            });
        }
        // Inject dependencies from the application component.
        AppComponent appComponent = ((AppComponent) router.appComponent);
        logger = appComponent.loggerProvider.get();
        sneakerRepository = appComponent.repositoryProvider.get();
        appComponent.profileProvider.get();
        sneakerUseCases = appComponent.useCaseProvider.get();
        appComponent.loggerProvider.get();
        initViews();
        // Subjects, observers and adapters are created only on the first resume; later calls keep
        // the existing ones and start no loading.
        boolean firstResume = this.isFirstResume;
        if (firstResume) {
            // The submit button starts with the disabled background.
            submitButton.setBackground(g.h.f.a.d(S0(), com.dalnetra.sneakers.R.drawable.disabled_rounded_button));
            // All five subjects are created and observed before any loading starts, so loaded
            // values already have a target.
            this.genderSubject = new q_2<>();
            this.brandSubject = new q_2<>();
            this.modelSubject = new q_2<>();
            this.sizeSubject = new q_2<>();
            this.sizeStandardSubject = new q_2<>();
            this.genderSubject.e(this, this::onGendersChanged);
            this.brandSubject.e(this, this::onBrandsChanged);
            this.modelSubject.e(this, this::onModelsChanged);
            this.sizeSubject.e(this, this::onSizesChanged);
            this.sizeStandardSubject.e(this, this::onSizeStandardsChanged);
            Context context = S0();
            GenderAdapter genderAdapter = new GenderAdapter(context, true);
            this.genderAdapter = genderAdapter;
            genderSpinner.setAdapter(genderAdapter);
            Context brandContext = S0();
            BrandAdapter rightArrowAdapter = new BrandAdapter(brandContext, true);
            this.brandAdapter = rightArrowAdapter;
            brandSpinner.setAdapter(brandAdapter);
            Context modelContext = S0();
            ModelAdapter modelAdapter = new ModelAdapter(modelContext, true);
            this.modelAdapter = modelAdapter;
            modelSpinner.setAdapter(modelAdapter);
            // Only the model and size spinners get touch handlers.
            modelSpinner.setOnTouchListener(this::onModelTouch);
            Context sizeContext = S0();
            SizeAdapter sizeAdapter = new SizeAdapter(sizeContext, true);
            this.sizeAdapter = sizeAdapter;
            sizeSpinner.setAdapter(sizeAdapter);
            sizeSpinner.setOnTouchListener(this::onSizeTouch);
            // Only genders and size standards are requested here.
            loadGenders();
            loadSizeStandard();
        }
    }

}
