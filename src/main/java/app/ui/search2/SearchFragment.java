package app.ui.search2;

import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;
import com.dalnetra.sneakers.domain.profile.Designer;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.limited_edition.model.PaginationBrinoRaQuery;
import com.dalnetra.sneakers.usecase.profile.model.DesignerQuery;

import g.v.j_2;

import app.ui.base.BaseFragment;
import app.ui.search.SearchView;
import app.sneaker.filter.SneakerFilters;
import app.quarovio.limitededitions.LimitedEditionsAdapter;
import app.quarovio.limitededitions.OnBrinoRaClickListener;
import app.injection.brinora.BrinoRaUploader;
import app.injection.profile.ProfileUpdater;
import app.util.Outlines;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import l.b.f_2;
import l.b.q.e_2;

public class SearchFragment extends BaseFragment implements SearchView, DesignerClickListener, OnBrinoRaClickListener, SwipeRefreshLayout.h_2 {

    /**
     * Both start true so the first scroll to the end can request a page.
     */
    public boolean hasMoreDesigners = true;
    public boolean hasMoreEditions = true;

    public final List<Designer> designers = new ArrayList<>();

    public boolean loading;

    public InputMethodManager inputMethodManager;

    public AppBarLayout appBar;
    public ConstraintLayout rootLayout;
    public TextView searchHint;
    public TextView resultCountText;

    /**
     * setSearchMode always leaves searchClosed and searchOpen opposite.
     */
    public boolean searchClosed = true;
    public boolean suppressRefresh = false;
    public boolean searchOpen = false;

    public DesignerAdapter designerAdapter;
    public LimitedEditionsAdapter brinoRaAdapter;

    public RecyclerView brinoRaList;
    public RecyclerView designerList;

    public TextInputLayout searchInputLayout;
    public TextInputEditText searchInput;

    public SwipeRefreshLayout refreshLayout;
    public ConstraintLayout emptyLayout;

    public ProfileUpdater serviceProvider;
    public BrinoRaUploader brinoRaRepository;

    public final List<BrinoRa> limitedEditions = new ArrayList<>();

    public SneakerFilters currentCategory;

    public static final Integer SPAN_COUNT = 3;

    // whether the scrolled list has reached its end
    public static boolean isAtEnd(SearchFragment fragment, LinearLayoutManager manager) {
        // The end is reached when the first visible position plus the visible count covers the
        // total: first 37, 3 visible and 40 in total gives true.
        int visibleItemCount = manager.A();
        int totalItemCount = manager.K();

        int firstVisibleItemPosition = manager.l1();
        return firstVisibleItemPosition + visibleItemCount >= totalItemCount;
    }

    @Override
    public void reloadLimitedEditions() {
        // Cleared first so the offset-0 page replaces old items instead of being appended to them.
        limitedEditions.clear();
        PaginationBrinoRaQuery<SneakerFilters> query = new PaginationBrinoRaQuery<>(
                new PaginationQuery<>(currentCategory, 20, 0), null
        );
        loadLimitedEditions(query);
    }

    public final void loadLimitedEditions(PaginationBrinoRaQuery<SneakerFilters> query) {
        loading = true;
        disposables.c(brinoRaRepository.service.findLimitedEditions(query)
                .n(l.b.t.a.b_3)
                .k(l.b.o.a.a.a())
                .l(this::onLimitedEditionsLoaded, this::onLoadError));
    }

    public final void onLimitedEditionsLoaded(BasicResponse<Wrapper<BrinoRa>> response) {
        // The spinner stops for both successful and failed responses.
        refreshLayout.setRefreshing(false);

        if (response.isSuccess()) {

            limitedEditions.addAll(response.getResult().getItems());
            brinoRaAdapter.h.b();
            // Compared with inequality: a total of 45 with 40 loaded keeps paging, and at 45 it
            // stops.
            hasMoreEditions = response.getResult().getTotalCount() != limitedEditions.size();
            loading = false;

        }
        else
            Outlines.reportFailedResponse(response, errorDisplay, errorSource);
    }

    public final void onLoadError(Throwable error) {
        refreshLayout.setRefreshing(false);
        handleError(error);
    }

    @Override
    public void onBrinoRaClick(BrinoRa brinoRa) {
        // The constructor never reads the builder argument, so null is passed.
        BrinoRaDetailsAction action = new BrinoRaDetailsAction(brinoRa, null);

        f.a.a.a.a
                .x(this.R0(), R.id.brinoRaThumbnail)
                .j(action);
    }

    public void onDesignerClick(Designer designer) {
        hideKeyboard();
        QuaroVioAction action = new QuaroVioAction(designer, null);
        f.a.a.a.a
                .x(this.R0(), R.id.designerImage)
                .j(action);
    }

    @Override
    public void onScreenResumed() {
        // A pause sets suppressRefresh, so the first resume after it only clears the flag.
        if (suppressRefresh)
            suppressRefresh = false;
        else {
            designerList.setEnabled(false);
        }

        brinoRaList.setVisibility(View.GONE);
    }

    @Override
    public void onScreenPaused() {
        animateAppBar(false);
        suppressRefresh = true;
        // Editions are cleared on pause, so the grid's next offset restarts at 0.
        limitedEditions.clear();
        L = true;
    }

    public void onCategorySelected(SneakerFilters category) {

        // A null category is allowed; it skips the count and is stored as it is.
        if (category != null) {
            int count = category.getFilterCount();
            // Zero leaves the previous text in place; a count of 4 shows "(4)".
            if (count != 0)
                resultCountText.setText(String.format("(%s)", count));
        }
        currentCategory = category;

        PaginationBrinoRaQuery<SneakerFilters> query = new PaginationBrinoRaQuery<>(
                new PaginationQuery<>(category, 20, 0), null
        );
        loadLimitedEditions(query);
    }

    public static boolean isNotEmptyText(String text) {
        // text must be non-null; null throws NullPointerException.
        return !text.isEmpty();
    }

    public l.b.g_2 searchDesigners(String phrase) {

        DesignerQuery search = new DesignerQuery(phrase, 20, 0);

        // Cleared before the request so the first page replaces earlier results.
        designers.clear();
        loading = true;

        l.b.j_2 request = serviceProvider.service.findDesigners(search)
                .n(l.b.t.a.b_3);
        e_2 mapper = (e_2<BasicResponse, f_2>) f_2::f;
        l.b.r.b.b.a(mapper, "mapper is null");
        return new l.b.r.e.c.a<>(request, mapper);
    }

    public final void setSearchMode(boolean open) {
        animateAppBar(open);
        // Hidden in both modes; onDesignersLoaded shows it again when results arrive.
        designerList.setVisibility(View.GONE);
        searchHint.setVisibility(open ? View.VISIBLE : View.GONE);
        resultCountText.setVisibility(open ? View.GONE : View.VISIBLE);
        designerList.setEnabled(open);
        //clear the designer results and the search text when closing
        if (!open) {
            designerAdapter.items.clear();
            designerAdapter.h.b();
            // requireNonNull throws if the field has no Editable; clearing only when non-empty
            // avoids a needless text change.
            if (Objects.requireNonNull(searchInput.getText()).length() > 0)
                searchInput.getText().clear();
        }

        if (inputMethodManager != null) {
            if (open) {
                // The field must be focusable in touch mode first, or requestFocus fails while in
                // touch mode.
                searchInput.setFocusableInTouchMode(true);
                searchInput.requestFocus();
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
            else
                hideKeyboard();
        }

        searchClosed = !open;
        searchOpen = open;
    }

    public final void animateAppBar(boolean hide) {
        // true hides the bar: opening search hides it, and a pause shows it again.
        g.v.k_2 transition = new j_2(Gravity.TOP);
        transition.j = 300;
        transition.m
                .add(appBar);
        g.v.o_2.a(rootLayout, transition);
        appBar.setVisibility(hide ? View.GONE : View.VISIBLE);

    }

    public final void hideKeyboard() {
        // Turned off so a touch does not refocus the field until setSearchMode(true) turns it back
        // on.
        searchInput.setFocusableInTouchMode(false);
        searchInput.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(
                searchInput.getWindowToken(), 0);
    }

    public final void onDesignersLoaded(BasicResponse<Wrapper<Designer>> response) {

        // On error the message is shown, and the list and the loading flag are left unchanged.
        if (response.getError() != null) {
            i.g.a.b.c.p.f_2.B(S0(), response.getError().getMessage());
            return;
        }

        designerList.setVisibility(View.VISIBLE);

        designers.addAll(response.getResult().getItems());
        designerAdapter.h.b();
        designerList.n0(designerAdapter.items.size());
        // Strict greater-than: a total of 45 against 40 from designerAdapter.a() keeps paging.
        hasMoreDesigners = response.getResult().getTotalCount() > designerAdapter.a();
        loading = false;
    }

    @Override
    public void showEmpty() {
        // Same flag handling as onScreenResumed, but this path enables the list.
        if (suppressRefresh)
            suppressRefresh = false;
        else {
            designerList.setEnabled(true);
        }
        designerAdapter.items.clear();
        designerAdapter.h.b();

        designerList.setVisibility(View.GONE);
    }

    public void onCancelSearch(View view) {
        setSearchMode(false);
        // Closing search brings the editions grid back.
        brinoRaList.setVisibility(View.VISIBLE);
    }

    public void onSearchClick(View view) {
        // Ignored while search is already open.
        if (searchClosed)
            setSearchMode(true);
    }
}
