/*
 * Switches between tab NavHostFragments kept in one FragmentManager when a bottom item is chosen.
 * Tabs are found by tag through graphIdToTagMap. The chosen tag, the first-tab flag and the
 * current NavController are written to shared holders that NavigationFragmentListener reads.
 * Returning false leaves the bottom bar's selection unchanged.
 */
package com.dalnetra.sneakers.ui;

import android.util.SparseArray;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.jvm.internal.Ref;

/**
 * Swaps the visible tab host when another bottom item is selected. The first tab stays at the
 * bottom of the back stack, so back from any other tab returns to it.
 */
public class NavigationSelectedListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final FragmentManager fragmentManager;
    public final SparseArray<String> graphIdToTagMap;
    public final Ref.ObjectRef<String> selectedItemTag;
    public final String firstFragmentTag;
    public final Ref.BooleanRef isOnFirstFragment;
    public final MutableLiveData<NavController> selectedNavController;

    public NavigationSelectedListener(FragmentManager fragmentManager, SparseArray<String> graphIdToTagMap,
                                      Ref.ObjectRef<String> selectedItemTag, String firstFragmentTag,
                                      Ref.BooleanRef isOnFirstFragment,
                                      MutableLiveData<NavController> selectedNavController) {
        this.fragmentManager = fragmentManager;
        this.graphIdToTagMap = graphIdToTagMap;
        this.selectedItemTag = selectedItemTag;
        this.firstFragmentTag = firstFragmentTag;
        this.isOnFirstFragment = isOnFirstFragment;
        this.selectedNavController = selectedNavController;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // After the state is saved, committing a transaction throws IllegalStateException, so the
        // selection is refused instead.
        if (fragmentManager.isStateSaved()) {
            return false;
        }
        String newlySelectedItemTag = graphIdToTagMap.get(item.getItemId());
        // An item with no mapped tag, or the tab already shown, changes nothing and keeps the
        // current selection.
        if (newlySelectedItemTag == null || newlySelectedItemTag.equals(selectedItemTag.element)) {
            return false;
        }
        // Pop everything above the first tab, then show the new one on top of it
        fragmentManager.popBackStack(firstFragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // popBackStack only queues the pop; the transaction below is queued after it, so it runs
        // on a stack that holds just the first tab.
        NavHostFragment selectedFragment = (NavHostFragment) fragmentManager.findFragmentByTag(newlySelectedItemTag);
        // Choosing the first tab needs no transaction: popping the other tab's entry reverses its
        // attach and detach, which reattaches the first tab.
        if (!newlySelectedItemTag.equals(firstFragmentTag)) {
            // The entry is named firstFragmentTag whichever tab it shows, so one inclusive pop by
            // that name clears any other tab, and NavigationFragmentListener checks for that same
            // name.
            fragmentManager.beginTransaction()
                    .attach(selectedFragment)
                    .setPrimaryNavigationFragment(selectedFragment)
                    .detach(fragmentManager.findFragmentByTag(firstFragmentTag))
                    .addToBackStack(firstFragmentTag)
                    .setReorderingAllowed(true)
                    .commit();
        }
        selectedItemTag.element = newlySelectedItemTag;
        isOnFirstFragment.element = newlySelectedItemTag.equals(firstFragmentTag);
        selectedNavController.setValue(selectedFragment.getNavController());
        return true;
    }
}
