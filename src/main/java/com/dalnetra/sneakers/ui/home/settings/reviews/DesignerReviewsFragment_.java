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

public final class DesignerReviewsFragment_ extends ReviewsFragment implements s.a.a.b.a, s.a.a.b.b {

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
        Bundle arguments = m;
        if (arguments != null) {
            // designer is set only when the arguments hold the "designer" key, and the stored
            // value must be a Designer or the cast throws.
            if (arguments.containsKey("designer")) {
                this.designer = ((Designer) arguments.getSerializable("designer"));
            }
        }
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
            rootView = inflater.inflate(com.dalnetra.sneakers.R.layout.fragment_designer_reviews, container, false);
        }
        return rootView;
    }

    @Override
    public void s0() {
        L = true;
        rootView = null;
        designerImage = null;
        designerName = null;
        reviewCountView = null;
        reviewsRecycler = null;
    }

    @Override
    public void z(s.a.a.b.a injector) {
        this.designerImage = injector.m(com.dalnetra.sneakers.R.id.profileImage);
        this.designerName = injector.m(com.dalnetra.sneakers.R.id.designerUsername);
        this.reviewCountView = injector.m(com.dalnetra.sneakers.R.id.reviewsLabel);
        this.reviewsRecycler = injector.m(com.dalnetra.sneakers.R.id.reviewsRecyclerView);
        // Inject dependencies from the application component.
        AppComponent appComponent = (AppComponent) router.appComponent;
        logger = appComponent.loggerProvider.get();
        repository = appComponent.reviewRepositoryProvider.get();
        initViews();
        // designer is dereferenced without a check, so a missing "designer" argument fails here
        // with a NullPointerException.
        designerImage.setImageURI(designer.getImage());
        designerName.setText(designer.getUsername());
        int numberOfReviews = designer.getNumberOfReviews();
        // The count both selects the plural form and fills the format placeholder, so 3 reviews
        // pick the English "other" form and show 3.
        reviewCountView.setText(U().getQuantityString(com.dalnetra.sneakers.R.plurals.reviews, Integer.valueOf(numberOfReviews).intValue(), Integer.valueOf(numberOfReviews)));
        Context context = S0();
        ReviewAdapter reviewAdapter = new ReviewAdapter(context);
        this.adapter = reviewAdapter;
        reviewAdapter.setReviews(this.reviews);
        this.adapter.listener = this;
        S0();
        // 1 is the vertical orientation, and false keeps items in normal, non-reversed order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1, false);
        reviewsRecycler.setLayoutManager(linearLayoutManager);
        reviewsRecycler.setAdapter(adapter);
        // The first page is requested only once per fragment instance; when the view is rebuilt,
        // the adapter gets the reviews list already held.
        if (this.firstLoad) {
            Integer id = designer.getId();
            // The query carries the designer id together with the values 20 and 0.
            PaginationQuery<Integer> paginationQuery = new PaginationQuery<Integer>(id, 20, 0);
            loadReviews(paginationQuery);
            this.firstLoad = false;
        }
        reviewsRecycler.h(new ReviewScrollListener(this, linearLayoutManager));
    }

}
