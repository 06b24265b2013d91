/*
 * Reacts to every back-stack change of the FragmentManager that holds the tab hosts. It reads
 * isOnFirstFragment and selectedNavController, which NavigationSelectedListener writes through the
 * same Ref and LiveData objects. It also looks for the back-stack entry that listener pushes under
 * firstFragmentTag. When back removes that entry while another tab is showing, the first bottom
 * item is selected again, so the bar matches the screen.
 */
package com.dalnetra.sneakers.ui;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.jvm.internal.Ref;

/**
 * Keeps the bottom selection in step with the back stack: once the other tab's entry is popped,
 * the first tab is selected again.
 */
public class NavigationFragmentListener implements FragmentManager.OnBackStackChangedListener {

    public final BottomNavigationView navigationView;
    /**
     * These Ref holders are shared objects: NavigationSelectedListener sets their element fields,
     * and this listener sees the change because both hold the same instance.
     */
    public final Ref.BooleanRef isOnFirstFragment;
    public final FragmentManager fragmentManager;
    public final String firstFragmentTag;
    public final Ref.IntRef firstFragmentGraphId;
    public final MutableLiveData<NavController> selectedNavController;

    public NavigationFragmentListener(BottomNavigationView navigationView, Ref.BooleanRef isOnFirstFragment,
                                      FragmentManager fragmentManager, String firstFragmentTag,
                                      Ref.IntRef firstFragmentGraphId,
                                      MutableLiveData<NavController> selectedNavController) {
        this.navigationView = navigationView;
        this.isOnFirstFragment = isOnFirstFragment;
        this.fragmentManager = fragmentManager;
        this.firstFragmentTag = firstFragmentTag;
        this.firstFragmentGraphId = firstFragmentGraphId;
        this.selectedNavController = selectedNavController;
    }

    @Override
    public void onBackStackChanged() {
        // The entry for any other tab is pushed under firstFragmentTag, so its absence means back
        // has just left that tab. For example, on tab B with one entry, back empties the stack and
        // tab A is selected again. setSelectedItemId runs the item-selected listener, which
        // updates the shared state.
        if (!isOnFirstFragment.element && !isOnBackStack(firstFragmentTag)) {
            navigationView.setSelectedItemId(firstFragmentGraphId.element);
        }
        // A controller left without a destination after a pop starts its graph again
        NavController controller = selectedNavController.getValue();
        if (controller != null && controller.getCurrentDestination() == null) {
            controller.navigate(controller.getGraph().getId());
        }
    }

    /**
     * Checks each entry's name from the bottom of the stack up; an empty back stack returns false.
     */
    public boolean isOnBackStack(String backStackName) {
        for (int index = 0; index < fragmentManager.getBackStackEntryCount(); index++) {
            if (backStackName.equals(fragmentManager.getBackStackEntryAt(index).getName())) {
                return true;
            }
        }
        return false;
    }
}
