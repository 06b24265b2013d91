/*
 * Subclass of QuaroVioFragment that reads the designer argument, binds the profile views and wires
 * their clicks. onCreate takes a Serializable "designer" from the arguments when present and sets
 * router and dateConverter while this fragment's notifier is current. onCreateView inflates
 * fragment_designer_profile unless the base class returns a view, and onViewCreated fires
 * onViewChanged. onViewChanged fetches logger, designerService and sessionManager from the
 * application component, styles the labels, loads either the argument designer or the signed-in
 * user, and configures the follow, menu, settings and add buttons and the tab pager. onDestroyView
 * clears contentView_ and the view fields.
 */
package com.dalnetra.sneakers.ui.home.search.designer_profile;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.navigation.Navigation;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalnetra.sneakers.AppComponent;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.domain.profile.Designer;
import com.dalnetra.sneakers.app.designer.DesignerService;
import ui.common.DateFormatter;
import i.j.a.h.dialog.WarningDialog;
import app.quarovio.QuaroVioFragment;
import app.quarovio.limitededitions.BrinoRaPagerAdapter;


import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.ui.dialog.DialogHelper;

public final class QuaroVioFragment_ extends QuaroVioFragment implements HasViews, OnViewChangedListener {
    /**
     * Receives the listener registered in onCreate; onViewCreated notifies it once the layout
     * exists.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; it is null outside the view lifetime, and then
     * internalFindViewById returns null.
     */
    public View contentView_;

    public QuaroVioFragment_() {
        new HashMap<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated without attaching to container, because the fragment manager adds the view
            // itself.
            contentView_ = inflater.inflate(R.layout.fragment_designer_profile, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the fields lets the destroyed views be freed while the fragment object stays
        // alive.
        super.onDestroyView();
        contentView_ = null;
        designerImage = null;
        usernameText = null;
        nameText = null;
        ratingBar = null;
        creationDateText = null;
        biographyText = null;
        followersText = null;
        reviewsText = null;
        designsText = null;
        websiteText = null;
        emailText = null;
        phoneText = null;
        addressText = null;
        profileImage = null;
        followButton = null;
        coverImage = null;
        reviewFab = null;
        tabPager = null;
        tabLayout = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Returns null instead of throwing when there is no view.
        if (contentView_ == null) return null;
        return contentView_.findViewById(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier;
        previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getArguments is null when no arguments were set; without the "designer" key, the
        // designer field is left unchanged.
        Bundle args = getArguments();
        if (args != null && args.containsKey("designer")) {
            designer = (Designer) args.getSerializable("designer");
        }
        this.router = UniqueApplication_.instance;
        FragmentActivity activity = getActivity();
        // dateConverter is built before super.onCreate, from the current activity and this
        // fragment.
        this.dateConverter = new DateFormatter(activity, this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The ids decide what each field holds: profileImage is the R.id.settings view, coverImage
        // the R.id.moreImageView view and reviewFab the R.id.addBrinoRa view, and the click
        // handlers below rely on that mapping.
        designerImage = hasViews.internalFindViewById(R.id.profileImage);
        usernameText = hasViews.internalFindViewById(R.id.usernameTextView);
        nameText = hasViews.internalFindViewById(R.id.nameTextView);
        ratingBar = hasViews.internalFindViewById(R.id.rating);
        creationDateText = hasViews.internalFindViewById(R.id.joinedDateTextView);
        biographyText = hasViews.internalFindViewById(R.id.biographyTextView);
        followersText = hasViews.internalFindViewById(R.id.numberOfFollowersTextView);
        reviewsText = hasViews.internalFindViewById(R.id.numberOfReviewsTextView);
        designsText = hasViews.internalFindViewById(R.id.numberOfDesignsTextView);
        websiteText = hasViews.internalFindViewById(R.id.joinedLabel);
        emailText = hasViews.internalFindViewById(R.id.designsLabel);
        phoneText = hasViews.internalFindViewById(R.id.followersLabel);
        addressText = hasViews.internalFindViewById(R.id.reviewsLabel);
        profileImage = hasViews.internalFindViewById(R.id.settings);
        followButton = hasViews.internalFindViewById(R.id.followButton);
        coverImage = hasViews.internalFindViewById(R.id.moreImageView);
        reviewFab = hasViews.internalFindViewById(R.id.addBrinoRa);
        tabPager = hasViews.internalFindViewById(R.id.brinoRaPager);
        tabLayout = hasViews.internalFindViewById(R.id.limitedTabs);
        ImageView imageView = profileImage;
        if (imageView != null) {
            imageView.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    Navigation.findNavController(requireActivity(), R.id.settings).navigate(R.id.action_quaroVioFragment_to_settingsFragment_, new Bundle());
                }
            });
        }
        // Both the review count (numberOfReviewsTextView) and its label (reviewsLabel, held in
        // addressText) open the reviews.
        TextView reviewsCountView = reviewsText;
        if (reviewsCountView != null) {
            reviewsCountView.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    openReviews();
                }
            });
        }
        TextView reviewsLabelView = addressText;
        if (reviewsLabelView != null) {
            reviewsLabelView.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    openReviews();
                }
            });
        }
        Button button = followButton;
        if (button != null) {
            button.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    QuaroVioFragment fragment = QuaroVioFragment_.this;
                    // Unfollowing asks for confirmation first, following is sent right away
                    if (fragment.isFollowed) {
                        // The dialog text inserts the name currently shown in usernameText, so
                        // that view must be bound when the button is tapped.
                        WarningDialog.WarningListener listener = fragment::onUnfollowConfirmed;
                        DialogHelper.createWarningDialog(fragment.getContext(), listener, fragment.getString(R.string.unfollow_designer),
                                fragment.getString(R.string.sure_unfollow_designer, fragment.usernameText.getText().toString()),
                                fragment.getString(R.string.unfollow)).show();
                    } else {
                        CompositeDisposable disposables = fragment.disposables;
                        DesignerService repository = fragment.designerService;
                        // fragment.designer is dereferenced without a check, so it must be set
                        // before the follow button is tapped.
                        int id = fragment.designer.getId();
                        // The request is kept in disposables; success goes to onFollowResult and
                        // failure to handleError.
                        disposables.add(repository.api.followDesigner(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(fragment::onFollowResult, fragment::handleError));
                    }
                }
            });
        }
        ImageView moreView = coverImage;
        if (moreView != null) {
            moreView.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    QuaroVioFragment fragment = QuaroVioFragment_.this;
                    // The popup is anchored to coverImage, and its item clicks go to
                    // onMenuItemClick.
                    PopupMenu menu = new PopupMenu(fragment.requireActivity(), fragment.coverImage);
                    menu.getMenuInflater().inflate(R.menu.flag_menu, menu.getMenu());
                    menu.setOnMenuItemClickListener(fragment::onMenuItemClick);
                    menu.show();
                }
            });
        }
        AppComponent applicationComponent = (AppComponent) this.router.component;
        this.logger = applicationComponent.loggerProvider.get();
        this.designerService = applicationComponent.designerServiceProvider.get();
        this.sessionManager = applicationComponent.authRepositoryProvider.get();
        // buttonPadding is the _50sdp dimension converted to whole pixels.
        this.buttonPadding = requireActivity().getResources().getDimensionPixelSize(R.dimen._50sdp);
        Typeface typeface = ResourcesCompat.getFont(requireActivity(), R.font.roboto_condensed_light);
        // The bold style is applied on top of the condensed light font.
        usernameText.setTypeface(typeface, Typeface.BOLD);
        websiteText.setTypeface(typeface, Typeface.BOLD);
        emailText.setTypeface(typeface, Typeface.BOLD);
        phoneText.setTypeface(typeface, Typeface.BOLD);
        addressText.setTypeface(typeface, Typeface.BOLD);
        // When isOtherDesignersProfile() is true the designer from the arguments is loaded and
        // the toolbar set up; designer must then be non-null.
        if (isOtherDesignersProfile()) {
            // This branch dereferences designer right away, so isOtherDesignersProfile() being
            // true requires a designer argument.
            loadDesigner(designer.getId());
            setupToolbar();
        } else {
            // For the user's own profile, the signed-in user's id is loaded, the follow and
            // overflow views are hidden, and the settings view and add button are shown.
            loadDesigner(this.sessionManager.getUserId());
            Button followView = followButton;
            followView.setVisibility(View.GONE);
            ImageView coverView = coverImage;
            coverView.setVisibility(View.GONE);
            ImageView settingsView = profileImage;
            settingsView.setVisibility(View.VISIBLE);
            Designer shownDesigner = designer;
            // isOwnProfile is false when designer is null, for example when no argument was
            // passed, and then no toolbar is set up.
            boolean isOwnProfile = shownDesigner != null && shownDesigner.getId() == this.sessionManager.getUserId();
            FloatingActionButton floatingActionButton = reviewFab;
            floatingActionButton.setVisibility(View.VISIBLE);
            if (isOwnProfile) {
                setupToolbar();
            }
        }
        reviewFab.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                openBrinoRaCreation(view);
            }
        });
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible tab's fragment resumed; the
        // other tab fragments stay merely started.
        BrinoRaPagerAdapter limitEditionPagerAdapter = new BrinoRaPagerAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, requireContext());
        Designer pagerDesigner = designer;
        // Falls back to the signed-in user's id when no designer is held; for example, designer
        // null and user id 7 give designerId 7.
        limitEditionPagerAdapter.designerId = pagerDesigner == null ? this.sessionManager.getUserId() : pagerDesigner.getId();
        // designerLoggedIn is the negation of the same check that chose the branch above.
        limitEditionPagerAdapter.designerLoggedIn = !isOtherDesignersProfile();
        tabPager.setAdapter(limitEditionPagerAdapter);
        // Builds the tabs from the pager whose adapter was set on the line above.
        tabLayout.setupWithViewPager(tabPager);
    }
}
