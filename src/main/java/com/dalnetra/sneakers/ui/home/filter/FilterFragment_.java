/*
 * Binds the sneaker filter screen onto SneakerFilterFragment's fields. onCreate sets router before
 * the parent creation runs, and onCreateView inflates fragment_filter unless the parent supplies a
 * view. onViewCreated triggers onViewChanged, which finds the four spinners and the title, wires
 * the reset and apply buttons, and fetches dependencies from the AppComponent. On the first setup
 * it also builds the adapters and loads the filter options, taking them from the OptionsStore
 * cache when present and otherwise from four concurrent repository requests whose combined result
 * is cached. Apply publishes the adapters' selections through the activity-scoped
 * SneakerFilterViewModel and navigates up, while reset clears each adapter's selection.
 */
package com.dalnetra.sneakers.ui.home.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.dalnetra.sneakers.AppComponent;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;
import com.dalnetra.sneakers.usecase.utility.model.DefineSneakerQuery;
import com.dalnetra.sneakers.usecase.utility.model.FilterOptions;

import i.j.a.i.upload.OptionsStore;
import app.sneaker.filter.SneakerFilterFragment;
import app.sneaker.filter.SneakerFilterViewModel;
import app.sneaker.filter.SneakerFilters;
import app.ui.filter.adapter.BrandAdapter;
import app.ui.filter.adapter.CategoryAdapter;
import app.ui.filter.adapter.GenderAdapter;
import app.ui.filter.adapter.ModelAdapter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FilterFragment_ extends SneakerFilterFragment
    implements HasViews, OnViewChangedListener {

  /**
   * Holds the layout from onCreateView; internalFindViewById searches only inside it, so lookups
   * outside the view lifetime give null.
   */
  public View rootView;

  public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  public FilterFragment_() {
    new HashMap<>();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Make this fragment's notifier current while the parent creation runs
    // The previous notifier is put back after super.onCreate, so viewInjector is current only
    // during this call.
    OnViewChangedNotifier oldInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
    // Registration attaches to the current notifier, so it must come after replaceNotifier for
    // viewInjector to call onViewChanged later.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    router = UniqueApplication_.instance;
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(oldInjector);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      // Inflated only when the parent returns no view; attachToRoot is false, so the container
      // supplies only layout parameters.
      rootView = inflater.inflate(R.layout.fragment_filter, container, false);
    }
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void onDestroyView() {
    // Only view references are dropped; the adapters and filterViewModel survive, so a rebuilt
    // view can reuse them when skipReload no longer holds.
    super.onDestroyView();
    rootView = null;
    this.genderSpinner = null;
    this.brandSpinner = null;
    this.modelSpinner = null;
    this.categorySpinner = null;
    this.resultsText = null;
  }

  @Override
  public void onViewChanged(HasViews source) {
    this.genderSpinner = (Spinner) source.internalFindViewById(R.id.genderSpinner);
    this.brandSpinner = (Spinner) source.internalFindViewById(R.id.brandSpinner);
    this.modelSpinner = (Spinner) source.internalFindViewById(R.id.modelSpinner);
    this.categorySpinner = (Spinner) source.internalFindViewById(R.id.categorySpinner);
    this.resultsText = (TextView) source.internalFindViewById(R.id.filtersTitle);
    // Either button may be absent, in which case it simply gets no listener.
    final View view_reset_filters = source.internalFindViewById(R.id.resetFilters);
    final View view_apply_filters = source.internalFindViewById(R.id.applyFilters);
    if (view_reset_filters != null) {
      view_reset_filters.setOnClickListener(new View.OnClickListener() {
        @Override
          public void onClick(View v) {
          SneakerFilterFragment fragment = FilterFragment_.this;
          // Reset changes only the adapters' selections; nothing is published to the view model
          // until apply is pressed.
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
          SneakerFilterViewModel viewModel = fragment_.filterViewModel;
          // SneakerFilters takes the selections in the order gender, brand, model, category. The
          // adapters exist only if the skipReload setup has run.
          SneakerFilters filters = new SneakerFilters(fragment_.genderAdapter.getSelectedItems(),
              fragment_.brandAdapter.getSelectedItems(), fragment_.modelAdapter.getSelectedItems(),
              fragment_.categoryAdapter.getSelectedItems());
          // LiveData keeps this latest value, so an observer on the screen reached by navigateUp
          // receives it once active; setValue is allowed here because click callbacks run on the
          // main thread.
          viewModel.filters.setValue(filters);
          Navigation.findNavController(fragment_.requireActivity(), R.id.applyFilters).navigateUp();
        }
      });
    }
    // Dependencies are fetched from router's component, which onCreate sets beforehand;
    // sneakerCatalog must be set before the load below reads it.
    AppComponent component = (AppComponent) router.component;
    logger = component.loggerProvider.get();
    sneakerService = component.modelRepositoryProvider.get();
    this.sneakerCatalog = component.optionsStoreProvider.get();
    setupToolbar();
    resultsText.setTypeface(ResourcesCompat.getFont(requireActivity(), R.font.roboto_condensed_light), 1);
    // Only when skipReload holds (the first setup) are filterViewModel and the adapters built and options requested;
    // otherwise those fields keep their earlier values.
    if (skipReload) {
      // Scoped to the activity, so every fragment of that activity that asks for
      // SneakerFilterViewModel gets the same instance.
      filterViewModel = new ViewModelProvider(requireActivity()).get(SneakerFilterViewModel.class);
      genderAdapter = new GenderAdapter(requireContext(), this::getGenderSelectedView);
      brandAdapter = new BrandAdapter(requireContext(), this::getBrandSelectedView, true, this);
      modelAdapter = new ModelAdapter(requireContext(), this::getModelSelectedView);
      categoryAdapter = new CategoryAdapter(requireContext(), this::getCategorySelectedView);
      attachAdapters();
      CompositeDisposable disposables = this.disposables;
      OptionsStore optionsStore = this.sneakerCatalog;
      // A source that never emits, used when there is no cache, so the loaded zip is the only
      // source that can finish.
      Single<FilterOptions> empty = Single.never();
      FilterOptions cachedOptions = optionsStore.filterOptions;
      // Use the cached options when present, otherwise load and cache them
      Single<FilterOptions> optionsSource = cachedOptions != null ? Single.just(cachedOptions) : empty;
      DefineSneakerQuery query = new DefineSneakerQuery();
      // The query applies only to the genders request; brands and models are requested with null
      // arguments and categories with none.
      query.setForProject(false);
      // buildFilterOptions receives the four responses in the order genders, brands, models,
      // categories. The cache call runs on the loaded result before it reaches
      // applyFilterOptions, so a later setup can take the cached path instead. Failures go to
      // handleError.
      disposables.add(optionsSource.ambWith(Single.zip(optionsStore.repository.getGenders(query).subscribeOn(Schedulers.io()),
          optionsStore.sneakerRepository.getBrands(null).subscribeOn(Schedulers.io()),
          optionsStore.sneakerRepository.getModels(null).subscribeOn(Schedulers.io()),
          optionsStore.sneakerRepository.getCategories().subscribeOn(Schedulers.io()), OptionsStore::buildFilterOptions)
          .doOnSuccess(options -> optionsStore.setFilterOptions((FilterOptions) options)))
          .observeOn(AndroidSchedulers.mainThread()).subscribe(this::applyFilterOptions, this::handleError));
    }
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
      // Returns null when there is no view, so lookups made before onCreateView or after
      // onDestroyView yield null.
      return rootView == null ? null : rootView.findViewById(id);
  }
}
