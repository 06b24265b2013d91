/*
 * Home screen built on AdminHomeActivity: init_ sets the navigator and update checker before the
 * parent onCreate, and setting the layout then triggers onViewChanged, which does most of the
 * work. There, collaborators come from the app component, a refresh receiver is registered, and
 * the user's role picks both the bottom menu and the list of navigation graphs. Each graph gets
 * its own NavHostFragment tracked by a positional tag. The selection, reselection and back-stack
 * listeners share the tag map, the selected tag and a LiveData of the current NavController. A
 * deep link in the launch intent can then switch tabs.
 */
package com.dalnetra.sneakers.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dalnetra.sneakers.AppComponent;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.ui.NavigationFragmentListener;
import com.dalnetra.sneakers.ui.NavigationReselectedListener;
import com.dalnetra.sneakers.ui.NavigationSelectedListener;
import ui.admin.home.AdminHomeActivity;
import ui.admin.home.RefreshReceiver;
import ui.common.ContextualUpdateChecker;
import ui.common.UpdateChecker;
import com.dalnetra.sneakers.usecase.auth.model.UserRole;

import app.ui.dialog.DialogHelper;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeActivity_
    extends AdminHomeActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public HomeActivity_() {
        new HashMap<>();
    }

    private void init_(Bundle savedInstanceState) {
        // The notifier swap is undone after super.onCreate, so this activity is registered only
        // with its own notifier.
        OnViewChangedNotifier currentViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigator = UniqueApplication_.instance;
        // The checker is created before super.onCreate, but its settings and preferences are
        // filled in only later, in onViewChanged.
        messenger = new ContextualUpdateChecker(this, null);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(currentViewInjector);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        // Setting the layout fires onViewChanged, where the views and collaborators are bound.
        setContentView(R.layout.activity_home);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        bottomNavigationView = ((BottomNavigationView) hasViews.internalFindViewById(R.id.homeNavigationView));
        AppComponent appComponent = ((AppComponent) navigator.component);
        authRepository = appComponent.authRepositoryProvider.get();
        repository = appComponent.brinoRaUploaderProvider.get();
        api = appComponent.legalRepositoryProvider.get();
        userService = appComponent.tokenRefresherProvider.get();
        logger = appComponent.loggerProvider.get();
        sharedPreferences = appComponent.preferencesProvider.get();
        // The update checker receives the logger and preferences here, after both have been
        // fetched.
        UpdateChecker holder = messenger;
        holder.settings = logger;
        holder.preferences = sharedPreferences;
        disposables = new CompositeDisposable();
        // The receiver gets only broadcasts carrying the exact action string of the filter below.
        receiver = new RefreshReceiver(this);
        IntentFilter filter = new IntentFilter("Update T&C and PP");
        registerReceiver(receiver, filter);
        // The role read here drives the menu and graph choice and the icon resize at the end.
        userRole = authRepository.getUserRole();
        Toolbar toolbar = ((Toolbar) findViewById(R.id.uniqueToolbar));
        setSupportActionBar(toolbar);
        // requireNonNull throws if setting the toolbar left no support action bar.
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayShowTitleEnabled(false);
        List<Integer> graphIds = new ArrayList<>();
        // If the role matches no case, menuId stays 0 and graphIds stays empty.
        int menuId = 0;

        // UserRole ordinals: 0 customer, 1 designer, 2 admin
        switch (userRole.ordinal()) {
            case 2:
                menuId = R.menu.admin_home_menu;
                // Admins get only two graphs, so no tab exists at index 2; the icon resize at the
                // end relies on that.
                graphIds = Arrays.asList(R.navigation.admin_home_navigation, R.navigation.settings_navigation);
                break;
            // Customers and designers each get five graphs, and index 2 is the role's own unique
            // graph, the tab whose icon is enlarged below.
            case 0:
                menuId = R.menu.customer_home_menu;
                graphIds = Arrays.asList(R.navigation.home_navigation, R.navigation.search_navigation,
                        R.navigation.customer_unique_navigation, R.navigation.message_navigation,
                        R.navigation.settings_navigation);
                break;
            case 1:
                menuId = R.menu.designer_home_menu;
                graphIds = Arrays.asList(R.navigation.home_navigation, R.navigation.search_navigation,
                        R.navigation.designer_unique_navigation, R.navigation.message_navigation,
                        R.navigation.designer_profile_navigation);
        }
        // The checks below compare getSelectedItemId with each graph's id, so menu item ids have
        // to equal the graph ids for a tab to match its host.
        bottomNavigationView.inflateMenu(menuId);

        // one NavHostFragment per graph; only the selected one stays attached
        BottomNavigationView navigationView = bottomNavigationView;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        SparseArray<String> graphIdToTagMap = new SparseArray<>();
        MutableLiveData<NavController> selectedNavController = new MutableLiveData<>();
        // Ref objects are mutable boxes, so the listeners created below receive holders rather
        // than fixed values.
        Ref.IntRef firstFragmentGraphId = new Ref.IntRef();
        firstFragmentGraphId.element = 0;
        int index = 0;
        for (Integer navGraphId : graphIds) {
            // Tags are positional, e.g. the third graph gets "bottomNavigation#2"; the deep-link
            // loop rebuilds the same tags in the same order.
            String fragmentTag = "bottomNavigation#" + index;
            NavHostFragment navHostFragment = DialogHelper.obtainNavHostFragment(fragmentManager, fragmentTag, navGraphId,
                    R.id.fragmentContainerView);
            // The tag map is keyed by the id of the inflated graph, not by the navigation resource
            // id.
            int graphId = navHostFragment.getNavController().getGraph().getId();
            if (index == 0) {
                firstFragmentGraphId.element = graphId;
            }
            graphIdToTagMap.put(graphId, fragmentTag);
            // Only the host whose graph id equals the selected item is attached; every other host
            // is detached.
            if (navigationView.getSelectedItemId() == graphId) {
                selectedNavController.setValue(navHostFragment.getNavController());
                // the first graph's host becomes the primary navigation fragment
                boolean isPrimaryNavFragment = index == 0;
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.attach(navHostFragment);
                if (isPrimaryNavFragment) {
                    transaction.setPrimaryNavigationFragment(navHostFragment);
                }
                // commitNow applies the transaction synchronously, so each host's state is settled
                // before the next iteration.
                transaction.commitNow();
            } else {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.detach(navHostFragment);
                transaction.commitNow();
            }
            index++;
        }
        Ref.ObjectRef<String> selectedItemTag = new Ref.ObjectRef<>();
        // If no graph matches the selected item, get returns null and selectedItemTag is null.
        selectedItemTag.element = graphIdToTagMap.get(navigationView.getSelectedItemId());
        String firstFragmentTag = graphIdToTagMap.get(firstFragmentGraphId.element);
        Ref.BooleanRef isOnFirstFragment = new Ref.BooleanRef();
        // Intrinsics.areEqual is a null-safe equals; e.g. when the first graph is selected both
        // sides are "bottomNavigation#0", so isOnFirstFragment is true.
        isOnFirstFragment.element = Intrinsics.areEqual(selectedItemTag.element, firstFragmentTag);
        navigationView.setOnNavigationItemSelectedListener(new NavigationSelectedListener(fragmentManager,
                graphIdToTagMap, selectedItemTag, firstFragmentTag, isOnFirstFragment, selectedNavController));
        navigationView.setOnNavigationItemReselectedListener(
                new NavigationReselectedListener(graphIdToTagMap, fragmentManager));

        // select the tab whose graph handles the intent's deep link
        index = 0;
        for (Integer navGraphId : graphIds) {
            NavHostFragment navHostFragment = DialogHelper.obtainNavHostFragment(fragmentManager, "bottomNavigation#" + index, navGraphId,
                    R.id.fragmentContainerView);
            // handleDeepLink returns true when this graph handled the intent, and the tab switches
            // only if it is not already selected; if several graphs handle it, the last one in
            // order is selected last.
            if (navHostFragment.getNavController().handleDeepLink(intent)) {
                int selectedItemId = navigationView.getSelectedItemId();
                if (selectedItemId != navHostFragment.getNavController().getGraph().getId()) {
                    navigationView.setSelectedItemId(navHostFragment.getNavController().getGraph().getId());
                }
            }
            index++;
        }
        fragmentManager.addOnBackStackChangedListener(new NavigationFragmentListener(navigationView,
                isOnFirstFragment, fragmentManager, firstFragmentTag, firstFragmentGraphId, selectedNavController));
        // setupNavigation runs each time the LiveData gets a new controller, with this activity as
        // lifecycle owner.
        selectedNavController.observe(this, this::setupNavigation);
        // The LiveData itself is stored, so the field follows later tab switches too.
        navController = selectedNavController;

        // Admins skip this, since with two tabs there is no item at index 2.
        if (UserRole.ADMIN != userRole) {
            // The first child of the bottom view is cast to its menu view, and the icon of the
            // item at index 2, the role's unique tab, is resized.
            View uniqueMenuItem = ((BottomNavigationMenuView) bottomNavigationView.getChildAt(0)).getChildAt(2)
                    .findViewById(R.id.icon);

            ViewGroup.LayoutParams layoutParams = uniqueMenuItem.getLayoutParams();
            int size = getResources().getDimensionPixelSize(R.dimen.bottom_navigation_unique_icon_size);
            // Width and height take the same pixel size, so the icon stays square.
            layoutParams.width = layoutParams.height = size;
            uniqueMenuItem.setLayoutParams(layoutParams);
        }
    }

    public static HomeActivity_.IntentBuilder intentBuilder(Context context)
    {
        return new HomeActivity_.IntentBuilder(context);
    }

    public static HomeActivity_.IntentBuilder intentBuilder(Fragment fragment) {
        return new HomeActivity_.IntentBuilder(fragment);
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder>
    {

        public Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, HomeActivity_.class);
        }

        /**
         * Built from a fragment, the builder uses the fragment's activity as its context and keeps
         * the fragment for starting.
         */
        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), HomeActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment takes precedence, so the result returns to it; otherwise a non-Activity
            // context starts the screen without a result.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, null);
                } else {
                    context.startActivity(intent, null);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
