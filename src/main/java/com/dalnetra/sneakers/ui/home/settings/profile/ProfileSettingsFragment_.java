package com.dalnetra.sneakers.ui.home.settings.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.dalnetra.sneakers.AppComponent;
import com.dalnetra.sneakers.UniqueApplication_;
import app.editor.imageoptions.FileUtils;
import app.profile.edit.ProfileEditFragment;
import app.profile.edit.ProfileEditViewModel;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileSettingsFragment_ extends ProfileEditFragment implements HasViews, OnViewChangedListener {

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
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // onViewChanged reads router.component, so router has to be set here, before the superclass
        // initialization runs.
        router = UniqueApplication_.instance;
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View onCreateView(
           LayoutInflater inflater,
           ViewGroup container,
           Bundle savedInstanceState) {
        // The layout below is inflated only when the superclass supplies no view; the result is
        // kept in rootView so that internalFindViewById can search it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(com.dalnetra.sneakers.R.layout.fragment_profile_settings, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing rootView and the bound views drops every view reference, and later lookups
        // through internalFindViewById return null.
        rootView = null;
        profileImageView = null;
        profilePictureButton = null;
        contentContainer = null;
    }

    @Override
    public void onViewChanged(HasViews injector) {
        this.profileImageView = injector.internalFindViewById(com.dalnetra.sneakers.R.id.profileImage);
        this.profilePictureButton = injector.internalFindViewById(com.dalnetra.sneakers.R.id.addImage);
        this.contentContainer = injector.internalFindViewById(com.dalnetra.sneakers.R.id.profileFormContainer);
        // Listeners are attached only to views the layout actually contains; the button and the
        // image both open the same image source dialog.
        if (profilePictureButton != null) {
            profilePictureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileSettingsFragment_.this.onChangeImageClick();
                }
            });
        }
        if (profileImageView != null) {
            profileImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileSettingsFragment_.this.onChangeImageClick();
                }
            });
        }
        setHasOptionsMenu(true);
        // Inject dependencies from the application component.
        AppComponent appComponent = (AppComponent) router.component;
        logger = appComponent.loggerProvider.get();
        profileUseCase = appComponent.profileUpdaterProvider.get();
        profileOptionsUseCase = appComponent.optionsStoreProvider.get();
        // Image storage and the permission manager are built here from the application context
        // instead of coming from a provider.
        imageStorage = FileUtils.provideFileUriHelper(appComponent.appModule);
        permissionManager = FileUtils.createPermissionHelper(appComponent.appModule);
        userRoleProvider = appComponent.authRepositoryProvider.get();
        viewModel = new ViewModelProvider(this).get(ProfileEditViewModel.class);
        // The view returned by requireActivity() must contain uniqueToolbar, or the next line throws a
        // NullPointerException.
        Toolbar toolbar = (Toolbar) requireActivity().findViewById(com.dalnetra.sneakers.R.id.uniqueToolbar);
        toolbar.setNavigationIcon(com.dalnetra.sneakers.R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(this::onBackClick);
    }

}
