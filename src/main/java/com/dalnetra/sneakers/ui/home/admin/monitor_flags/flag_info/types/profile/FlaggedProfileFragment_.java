/*
 * Shows a flagged designer's profile header and, in full-profile mode, a tabbed pager of that
 * designer's work. onCreate reads the "designerId" and "isEntireProfileView" arguments.
 * onViewChanged binds the header views, changes the font of the header labels, and asks
 * DesignerService for the designer, handing the result to showDesigner. The button opens this same
 * screen with isEntireProfileView set to true, which hides the button and shows the tabs and
 * pager. newBuilder returns a Builder whose build creates a new instance carrying the builder's
 * arguments.
 */
package com.dalnetra.sneakers.ui.home.admin.monitor_flags.flag_info.types.profile;

import androidx.core.content.res.ResourcesCompat;
import org.androidannotations.api.builder.FragmentBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.ui.generic.BoldTextView;

import com.dalnetra.sneakers.AppComponent;
import com.dalnetra.sneakers.app.designer.DesignerService;
import ui.common.DateFormatter;
import ui.brinora.list.QuaroVioBaseFragment;
import ui.brinora.list.EditionTabsAdapter;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import io.reactivex.disposables.CompositeDisposable;

import androidx.navigation.Navigation;

import java.util.HashMap;

public final class FlaggedProfileFragment_ extends QuaroVioBaseFragment implements HasViews, OnViewChangedListener {

    public View rootView;
    /**
     * Receives the listener registered in onCreate and later passes this fragment to onViewChanged
     * as the finder.
     */
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    public FlaggedProfileFragment_() {
        new HashMap<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (this.rootView == null) ? null : this.rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same swap-and-restore of the static binder as in other generated fragments. The previous
        // value comes back once super.onCreate has run.
        OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("designerId")) {
                // If the key is missing, designerId keeps its previous value.
                designerId = (Integer) args.getSerializable("designerId");
            }
            if (args.containsKey("isEntireProfileView")) {
                // loaded stays at its prior value when the argument is absent, as it is for the
                // compact view opened from the flag screen.
                loaded = args.getBoolean("isEntireProfileView");
            }
        }
        router = UniqueApplication_.instance;
        FragmentActivity activity = getActivity();
        dateFormatter = new DateFormatter(activity, this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewBinder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_flagged_profile, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // View fields are nulled after super so destroyed views are not held until the next
        // onViewChanged binds new ones.
        super.onDestroyView();
        this.rootView = null;
        this.avatar = null;
        this.usernameView = null;
        this.nameView = null;
        this.ratingBar = null;
        this.creationDateView = null;
        this.biographyView = null;
        this.followersView = null;
        this.reviewsView = null;
        this.designsView = null;
        this.pager = null;
        this.tabs = null;
        this.followButton = null;
        this.headerLayout = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.avatar = (SimpleDraweeView) finder.internalFindViewById(R.id.profileImage);
        this.usernameView = (BoldTextView) finder.internalFindViewById(R.id.usernameTextView);
        this.nameView = (TextView) finder.internalFindViewById(R.id.nameTextView);
        this.ratingBar = (RatingBar) finder.internalFindViewById(R.id.rating);
        this.creationDateView = (TextView) finder.internalFindViewById(R.id.joinedDateTextView);
        this.biographyView = (TextView) finder.internalFindViewById(R.id.biographyTextView);
        this.followersView = (TextView) finder.internalFindViewById(R.id.numberOfFollowersTextView);
        this.reviewsView = (TextView) finder.internalFindViewById(R.id.numberOfReviewsTextView);
        this.designsView = (TextView) finder.internalFindViewById(R.id.numberOfDesignsTextView);
        this.pager = (ViewPager) finder.internalFindViewById(R.id.brinoRaPager);
        this.tabs = (TabLayout) finder.internalFindViewById(R.id.limitedTabs);
        this.followButton = (Button) finder.internalFindViewById(R.id.viewProfileButton);
        this.headerLayout = (ConstraintLayout) finder.internalFindViewById(R.id.root);
        Button followButton = this.followButton;

        if (followButton != null) {
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View it) {
                    FlaggedProfileFragment_ fragment = FlaggedProfileFragment_.this;
                    int id = fragment.designerId;
                    HashMap queryParam = new HashMap<>();

                    // Both keys are always put into the map, so both checks below pass and the
                    // bundle always carries the full-profile flag and the designer id.
                    queryParam.put("isEntireProfileView", Boolean.TRUE);
                    queryParam.put("designerId", id);
                    NavController navController = Navigation.findNavController(fragment.requireActivity(), R.id.viewProfileButton);
                    Bundle args = new Bundle();
                    if (queryParam.containsKey("isEntireProfileView")) {
                        args.putBoolean("isEntireProfileView", (Boolean) queryParam.get("isEntireProfileView"));
                    }

                    if (queryParam.containsKey("designerId")) {
                        args.putInt("designerId", (Integer) queryParam.get("designerId"));
                    }

                    // The destination reads these arguments in its own onCreate; because
                    // isEntireProfileView is true there, it hides its button and shows the pager.
                    navController.navigate(R.id.action_flagInfoFragment_to_flaggedProfileFragment, args);
                }
            });
        }

        AppComponent component = (AppComponent) this.router.component;

        this.logger = component.loggerProvider.get();
        this.repository = component.designerServiceProvider.get();

        // Header labels use the light condensed font instead of the default bold one
        for (int i = 0; i < this.headerLayout.getChildCount(); i++) {
            View child = this.headerLayout.getChildAt(i);
            if (child instanceof BoldTextView) {
                // The font is loaded again for each BoldTextView found, and the BOLD style is
                // applied on top of the light condensed face.
                Typeface typeface = ResourcesCompat.getFont(this.requireContext(), R.font.roboto_condensed_light);
                ((BoldTextView) child).setTypeface(typeface, Typeface.BOLD);
            }
        }

        CompositeDisposable disposables = this.disposables;
        DesignerService repository = this.repository;
        int id = this.designerId;
        // getDesigner runs on the io scheduler; showDesigner or handleError then runs on the main
        // thread, and the subscription is kept in disposables.
        disposables.add(repository.api.getDesigner(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::showDesigner, this::handleError));
        if (this.loaded) {
            // In full-profile mode the button would only reopen this same view, so it is removed
            // from the layout.
            this.followButton.setVisibility(View.GONE);
            this.setupToolbar();
            EditionTabsAdapter adapter = new EditionTabsAdapter(this.getChildFragmentManager(),
                    FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, this.requireContext());
            // The tabs adapter is given the same designer id so its pages show this designer's
            // content.
            adapter.designerId = this.designerId;
            this.pager.setAdapter(adapter);
            // Tabs are created from the pager adapter's pages and stay in step with swipes.
            this.tabs.setupWithViewPager(this.pager);
            this.pager.setVisibility(View.VISIBLE);
            this.tabs.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Callers such as the flag screen use only args() from the returned builder and construct the
     * fragment themselves.
     */
    public static FlaggedProfileFragment_.Builder newBuilder() {
        return new FlaggedProfileFragment_.Builder();
    }

    public static class Builder extends FragmentBuilder<FlaggedProfileFragment_.Builder, QuaroVioBaseFragment> {
        @Override
        public QuaroVioBaseFragment build() {
            // The new fragment gets the builder's arguments bundle, so onCreate can read
            // designerId and isEntireProfileView from it.
            QuaroVioBaseFragment fragment = new FlaggedProfileFragment_();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
