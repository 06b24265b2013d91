package com.dalnetra.sneakers.ui.home.settings.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.dalnetra.sneakers.AppComponent;
import com.dalnetra.sneakers.UniqueApplication_;
import app.editor.imageoptions.FileUtils;

import g.o.z;

import java.util.HashMap;

public final class ProfileSettingsFragment_ extends ProfileEditFragment implements s.a.a.b.a, s.a.a.b.b {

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
        // z reads router.appComponent, so router has to be set here, before the superclass
        // initialization runs.
        router = UniqueApplication_.instance;
        super.m0(bundle);
        s.a.a.b.c.b = previous;
    }

    @Override
    public View q0(
           LayoutInflater inflater,
           ViewGroup container,
           Bundle savedInstanceState) {
        // The layout below is inflated only when the superclass supplies no view; the result is
        // kept in rootView so that m can search it.
        rootView = super.q0(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(com.dalnetra.sneakers.R.layout.fragment_profile_settings, container, false);
        }
        return rootView;
    }

    @Override
    public void s0() {
        L = true;
        // Clearing rootView and the bound views drops every view reference, and later lookups
        // through m return null.
        rootView = null;
        profileImageView = null;
        profilePictureButton = null;
        contentContainer = null;
    }

    @Override
    public void z(s.a.a.b.a injector) {
        this.profileImageView = injector.m(com.dalnetra.sneakers.R.id.profileImage);
        this.profilePictureButton = injector.m(com.dalnetra.sneakers.R.id.addImage);
        this.contentContainer = injector.m(com.dalnetra.sneakers.R.id.profileFormContainer);
        // Listeners are attached only to views the layout actually contains; the button and the
        // image both open the same image source dialog.
        if (profilePictureButton != null) {
            profilePictureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileSettingsFragment_.this.showImageSourceDialog();
                }
            });
        }
        if (profileImageView != null) {
            profileImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileSettingsFragment_.this.showImageSourceDialog();
                }
            });
        }
        X0(true);
        // Inject dependencies from the application component.
        AppComponent appComponent = (AppComponent) router.appComponent;
        logger = appComponent.loggerProvider.get();
        profileUseCase = appComponent.profileProvider.get();
        profileOptionsUseCase = appComponent.useCaseProvider.get();
        // Image storage and the permission manager are built here from the application context
        // instead of coming from a provider.
        imageStorage = FileUtils.createImageStorage(appComponent.context);
        permissionManager = FileUtils.createPermissionManager(appComponent.context);
        userRoleProvider = appComponent.userRoleProvider.get();
        viewModel = new z(this).a(ProfileEditViewModel.class);
        // The view returned by R0() must contain uniqueToolbar, or the next line throws a
        // NullPointerException.
        Toolbar toolbar = (Toolbar) R0().findViewById(com.dalnetra.sneakers.R.id.uniqueToolbar);
        toolbar.setNavigationIcon(com.dalnetra.sneakers.R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(this::onChangeImageClick);
    }

}
