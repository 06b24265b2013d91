/*
 * Binds the reviews screen for one designer. onCreate reads the "designer" argument and registers
 * this fragment for view-change callbacks, and onCreateView inflates or reuses the layout.
 * onViewCreated then triggers onViewChanged, which looks up the views, takes the logger and review
 * repository from the application component, fills the header and wires the review list. Only the
 * first binding starts loading reviews, and onDestroyView drops the view references so that a
 * later view can be bound again.
 */
package com.dalnetra.sneakers.ui.home.settings.reviews;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalnetra.sneakers.AppComponent;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.domain.profile.Designer;
import com.dalnetra.sneakers.usecase.PaginationQuery;

import java.util.HashMap;

import app.designer.review.ReviewAdapter;
import app.designer.review.ReviewScrollListener;
import app.designer.review.ReviewsFragment;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DesignerReviewsFragment_ extends ReviewsFragment implements HasViews, OnViewChangedListener {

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
        // Returns null before onCreateView has run and after onDestroyView, so lookups in
        // onViewChanged find views only while a layout is held.
        return (rootView == null)? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Make this fragment's notifier current while initializing, then restore the previous one.
        OnViewChangedNotifier holder = annotationHelper;
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(holder);
        // The listener goes into annotationHelper, the notifier made current on the previous line,
        // so notifyViewChanged in onViewCreated reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle arguments = getArguments();
        // With no arguments, or no "designer" key, designer keeps whatever value it had, and
        // onViewChanged then reads it without a null check.
        if (arguments != null) {
            if (arguments.containsKey("designer")) {
                this.designer = ((Designer) arguments.getSerializable("designer"));
            }
        }
        // onViewChanged reads router.component, so router is set before the superclass
        // initialization.
        router = UniqueApplication_.instance;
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
            rootView = inflater.inflate(com.dalnetra.sneakers.R.layout.fragment_designer_reviews, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        designerImage = null;
        designerName = null;
        reviewCountView = null;
        reviewsRecycler = null;
    }

    @Override
    public void onViewChanged(HasViews injector) {
        this.designerImage = injector.internalFindViewById(com.dalnetra.sneakers.R.id.profileImage);
        this.designerName = injector.internalFindViewById(com.dalnetra.sneakers.R.id.designerUsername);
        this.reviewCountView = injector.internalFindViewById(com.dalnetra.sneakers.R.id.reviewsLabel);
        this.reviewsRecycler = injector.internalFindViewById(com.dalnetra.sneakers.R.id.reviewsRecyclerView);
        // Inject dependencies from the application component.
        AppComponent appComponent = (AppComponent) router.component;
        logger = appComponent.loggerProvider.get();
        repository = appComponent.reviewServiceProvider.get();
        designerImage.setImageURI(designer.getImage());
        designerName.setText(designer.getUsername());
        int numberOfReviews = designer.getNumberOfReviews();
        // The count chooses the plural form and is also the format argument: with 1 the "one" form
        // is used in English, and with 5 the "other" form.
        reviewCountView.setText(getResources().getQuantityString(com.dalnetra.sneakers.R.plurals.reviews, Integer.valueOf(numberOfReviews).intValue(), Integer.valueOf(numberOfReviews)));
        Context context = requireContext();
        ReviewAdapter reviewAdapter = new ReviewAdapter(context);
        this.adapter = reviewAdapter;
        // The adapter gets the fragment's own reviews list, which lives in the fragment rather
        // than the view, so a rebuilt view is filled from the same list.
        reviewAdapter.setItems(this.reviews);
        this.adapter.listener = this;
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed, and this same manager is
        // handed to the scroll listener below.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), 1, false);
        reviewsRecycler.setLayoutManager(linearLayoutManager);
        reviewsRecycler.setAdapter(adapter);
        // firstLoad limits the initial request to the first binding, so a recreated view does not
        // query again; the query carries the designer id with 20 and 0.
        if (this.firstLoad) {
            Integer id = designer.getId();
            PaginationQuery<Integer> paginationQuery = new PaginationQuery<Integer>(id, 20, 0);
            loadReviews(paginationQuery);
            this.firstLoad = false;
        }
        reviewsRecycler.addOnScrollListener(new ReviewScrollListener(this, linearLayoutManager));
    }

}
