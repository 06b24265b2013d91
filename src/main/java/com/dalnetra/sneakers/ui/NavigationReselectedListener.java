/*
 * Handles a tap on the bottom item that is already selected. It finds that tab's NavHostFragment
 * by the tag mapped from the item id, then pops its controller back to the graph's start
 * destination.
 */
package com.dalnetra.sneakers.ui;

import android.util.SparseArray;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Selecting the current bottom item again returns its tab to the graph's start destination.
 */
public class NavigationReselectedListener implements BottomNavigationView.OnNavigationItemReselectedListener {

    public final SparseArray<String> graphIdToTagMap;
    public final FragmentManager fragmentManager;

    public NavigationReselectedListener(SparseArray<String> graphIdToTagMap, FragmentManager fragmentManager) {
        this.graphIdToTagMap = graphIdToTagMap;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onNavigationItemReselected(MenuItem item) {
        NavHostFragment selectedFragment =
                (NavHostFragment) fragmentManager.findFragmentByTag(graphIdToTagMap.get(item.getItemId()));
        NavController navController = selectedFragment.getNavController();
        // With inclusive false, the start destination stays on the stack and becomes the visible
        // screen; if it is already on top, nothing is popped.
        navController.popBackStack(navController.getGraph().getStartDestination(), false);
    }
}
