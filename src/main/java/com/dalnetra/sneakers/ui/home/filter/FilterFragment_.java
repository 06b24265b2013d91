package com.dalnetra.sneakers.ui.home.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.usecase.utility.model.DefineSneakerQuery;
import com.dalnetra.sneakers.usecase.utility.model.FilterOptions;

import g.o.z;

import app.sneakers.core.AppComponent;
import i.j.a.i.upload.OptionsStore;
import app.sneaker.filter.SneakerFilterFragment;
import app.sneaker.filter.SneakerFilterViewModel;
import app.sneaker.filter.SneakerFilters;
import app.ui.filter.adapter.BrandAdapter;
import app.ui.filter.adapter.CategoryAdapter;
import app.ui.filter.adapter.GenderAdapter;
import app.ui.filter.adapter.ModelAdapter;

import java.util.HashMap;

public final class FilterFragment_ extends SneakerFilterFragment
    implements s.a.a.b.a, s.a.a.b.b {

  public View rootView;

  public final s.a.a.b.c viewInjector = new s.a.a.b.c();

  public FilterFragment_() {
    new HashMap<>();
  }

  @Override
  public void m0(Bundle savedInstanceState) {
    // Make this fragment's notifier current while the parent creation runs
    s.a.a.b.c oldInjector = s.a.a.b.c.b;
    // The previous static value is put back after super.m0, so viewInjector is current only during
    // this call.
    s.a.a.b.c.b = viewInjector;
    s.a.a.b.c.b(this);
    application = UniqueApplication_.instance;
    super.m0(savedInstanceState);
    s.a.a.b.c.b = oldInjector;
  }

  @Override
  public View q0(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The parent may supply the view; fragment_filter is inflated only when it returns null.
    rootView = super.q0(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_filter, container, false);
    }
    return rootView;
  }

  @Override
  public void K0(View view, Bundle savedInstanceState) {
    viewInjector.a(this);
  }

  @Override
  public void s0() {
    // Spinner and title references are cleared with the view, but the adapters and viewModel stay
    // set.
    L = true;
    rootView = null;
    this.genderSpinner = null;
    this.brandSpinner = null;
    this.modelSpinner = null;
    this.categorySpinner = null;
    this.resultsText = null;
  }

  @Override
  public void z(s.a.a.b.a source) {
    this.genderSpinner = (Spinner) source.m(R.id.genderSpinner);
    this.brandSpinner = (Spinner) source.m(R.id.brandSpinner);
    this.modelSpinner = (Spinner) source.m(R.id.modelSpinner);
    this.categorySpinner = (Spinner) source.m(R.id.categorySpinner);
    this.resultsText = (TextView) source.m(R.id.filtersTitle);
    final View view_reset_filters = source.m(R.id.resetFilters);
    final View view_apply_filters = source.m(R.id.applyFilters);
    if (view_reset_filters != null) {
      view_reset_filters.setOnClickListener(new View.OnClickListener() {
        @Override
          public void onClick(View v) {
          SneakerFilterFragment fragment = FilterFragment_.this;
          // Reset only clears each adapter's selection; nothing reaches viewModel until apply is
          // pressed.
          fragment.resetSelection(fragment.genderAdapter);
          fragment.resetSelection(fragment.brandAdapter);
          fragment.resetSelection(fragment.modelAdapter);
          fragment.resetSelection(fragment.categoryAdapter);
        }
      });
    }
    if (view_apply_filters != null) {
      view_apply_filters.setOnClickListener(new View.OnClickListener() {
        @Override
          public void onClick(View v) {
          FilterFragment_ fragment_ = FilterFragment_.this;
          SneakerFilterViewModel viewModel = fragment_.viewModel;
          // The selections are passed in the order gender, brand, model, category.
          SneakerFilters filters = new SneakerFilters(fragment_.genderAdapter.getSelection(),
              fragment_.brandAdapter.getSelection(), fragment_.modelAdapter.getSelection(),
              fragment_.categoryAdapter.getSelection());
          viewModel.filters.i(filters);
          f.a.a.a.a.x(fragment_.R0(), R.id.applyFilters).k();
        }
      });
    }
    AppComponent component = (AppComponent) application.component;
    session = component.sessionProvider.get();
    filterRepository = component.filterRepositoryProvider.get();
    this.optionsStore = component.optionsStoreProvider.get();
    setupToolbar();
    resultsText.setTypeface(f.a.a.a.a.B(R0(), R.font.roboto_condensed_light), 1);
    // Only when needsSetup holds are viewModel and the adapters built and options requested;
    // otherwise those fields keep their earlier values.
    if (needsSetup) {
      viewModel = new z(R0()).a(SneakerFilterViewModel.class);
      genderAdapter = new GenderAdapter(S0(), this::onGenderSelected);
      brandAdapter = new BrandAdapter(S0(), this::onBrandSelected, true, this);
      modelAdapter = new ModelAdapter(S0(), this::onModelSelected);
      categoryAdapter = new CategoryAdapter(S0(), this::onCategorySelected);
      setupSpinners();
      l.b.p.a disposables = this.disposables;
      OptionsStore optionsStore = this.optionsStore;
      l.b.j_2<Object> empty = l.b.r.e.e.j_2.a;
      FilterOptions cachedOptions = optionsStore.cachedOptions;
      // Use the cached options when present, otherwise load and cache them
      l.b.j_2 optionsSource = cachedOptions != null ? l.b.j_2.i(cachedOptions) : empty;
      DefineSneakerQuery query = new DefineSneakerQuery();
      query.setForProject(false);
      // combine receives the four responses in the order defineSneaker, brands, models,
      // categories. The cache call runs on the loaded result before it reaches
      // onFilterOptionsLoaded, so a later setup can take the cached path instead. Failures go to
      // handleError.
      disposables.c(optionsSource.c(l.b.j_2.p(optionsStore.utilityApi.defineSneaker(query).n(l.b.t.a.b_3),
          optionsStore.catalogApi.getBrands(null).n(l.b.t.a.b_3),
          optionsStore.catalogApi.getModels(null).n(l.b.t.a.b_3),
          optionsStore.catalogApi.getCategories().n(l.b.t.a.b_3), OptionsStore::combine)
          .f(options -> optionsStore.cache((FilterOptions) options)))
          .k(l.b.o.a.a.a()).l(this::onFilterOptionsLoaded, this::handleError));
    }
  }

  @Override
  public <T extends View> T m(int id) {
      return rootView == null ? null : rootView.findViewById(id);
  }
}
