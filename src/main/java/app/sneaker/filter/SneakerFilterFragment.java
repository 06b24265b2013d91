/*
 * Filter screen with four spinners for gender, brand, model and category, each backed by a
 * selectable adapter. applyFilterOptions loads the available options into the adapters and then
 * marks as selected the positions that match the filters held in the shared
 * SneakerFilterViewModel. onModelsLoaded appends models from a response. The skipReload flag makes
 * the first onViewStateRestored leave the spinners alone, while every later call reattaches all
 * four adapters.
 */
package app.sneaker.filter;

import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalnetra.sneakers.domain.sneaker.SneakerCategory;
import com.dalnetra.sneakers.domain.sneaker.SneakerModel;
import com.dalnetra.sneakers.domain.utility.Gender;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.utility.model.FilterOptions;

import app.ui.adapter.SelectableAdapter;
import app.ui.base.BaseFragment;
import app.ui.filter.adapter.BrandAdapter;
import app.ui.filter.adapter.BrandSelectionListener;
import app.ui.filter.adapter.CategoryAdapter;
import app.ui.filter.adapter.GenderAdapter;
import app.ui.filter.adapter.ModelAdapter;
import app.util.ResponseLogger;
import i.j.a.i.repository.ModelRepository;
import i.j.a.i.upload.OptionsStore;

import java.util.HashSet;
import java.util.List;

public class SneakerFilterFragment extends BaseFragment implements BrandSelectionListener {
  public SneakerFilterViewModel filterViewModel;
  
  public Spinner genderSpinner;
  public GenderAdapter genderAdapter;
  public Spinner brandSpinner;
  public BrandAdapter brandAdapter;
  public Spinner modelSpinner;
  public ModelAdapter modelAdapter;
  public Spinner categorySpinner;
  public CategoryAdapter categoryAdapter;
  public TextView resultsText;

  public ModelRepository sneakerService;
  public OptionsStore sneakerCatalog;

  /**
   * Stays true only until the first onViewStateRestored.
   */
  public boolean skipReload = true;

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    // The first restore is skipped, and each later one reattaches the adapters to their spinners.
    if (skipReload) {
      skipReload = false;
    } else {
      attachAdapters();
    }
  }

  /**
   * Clears the SelectableAdapter selection and notifies the data set has changed.
   * @param adapter SelectableAdapter to be cleared.
   */
  public void resetSelection(SelectableAdapter<?> adapter) {
    adapter.selectedPositions.clear();
    adapter.notifyDataSetChanged();
  }

  public View getGenderSelectedView() {
    return genderSpinner.getSelectedView();
  }
  public View getBrandSelectedView() {
    return brandSpinner.getSelectedView();
  }
  public View getModelSelectedView() {
    return modelSpinner.getSelectedView();
  }
  public View getCategorySelectedView() {
    return categorySpinner.getSelectedView();
  }

  public final void applyFilterOptions(FilterOptions filterOptions) {
    // Options are loaded first, because the selection matching below walks the adapters' items.
    genderAdapter.addItems(filterOptions.getGenders());
    brandAdapter.addItems(filterOptions.getBrands());
    modelAdapter.addItems(filterOptions.getModels());
    categoryAdapter.addItems(filterOptions.getCategories());

    // With no filters set, nothing is marked as selected.
    SneakerFilters filters = filterViewModel.filters.getValue();

    if (filters != null) {
      // mark the adapter positions whose gender id is among the selected genders
      List<Gender> genders = filters.getGenders();
      if (genders != null && !genders.isEmpty()) {
        // Matching is by gender id, not by object. Example: selected ids {2} and adapter items
        // with ids [1, 2, 3] mark position 1.
        HashSet<Integer> genderIds = new HashSet<>();
        for (Gender gender : genders) {
          genderIds.add(gender.getId());
        }
        // Positions are added to whatever selectedPositions already holds; resetSelection is what
        // clears it.
        for (int i = 0; i < genderAdapter.items.size(); i++) {
          if (genderIds.contains(((Gender) genderAdapter.items.get(i)).getId())) {
            genderAdapter.selectedPositions.add(i);
          }
        }
      }
      // Brand matching is delegated to the adapter's own selectBrands.
      brandAdapter.selectBrands(filters.getBrands());
      // mark the adapter positions whose model id is among the selected models
      List<SneakerModel> models = filters.getModels();
      if (models != null && !models.isEmpty()) {
        // Model ids are strings, so matching uses string equality of the ids.
        HashSet<String> modelIds = new HashSet<>();
        for (SneakerModel model : models) {
          modelIds.add(model.getId());
        }
        for (int i = 0; i < modelAdapter.items.size(); i++) {
          if (modelIds.contains(((SneakerModel) modelAdapter.items.get(i)).getId())) {
            modelAdapter.selectedPositions.add(i);
          }
        }
      }
      List<SneakerCategory> categories = filters.getCategories();
      if (categories != null && !categories.isEmpty()) {
        for (int i = 0; i < categoryAdapter.items.size(); i++) {
          // Categories are matched with List.contains, which relies on SneakerCategory equality
          // rather than ids.
          if (categories.contains(categoryAdapter.items.get(i))) {
            categoryAdapter.selectedPositions.add(i);
          }
        }
      }
    }
  }

  /**
   * Hands the loaded models to the model adapter and notifies the data set has changed.
   * @param response Response with the loaded models.
   */
  public final void onModelsLoaded(BasicResponse<List<SneakerModel>> response) {
    // On success the models are appended and the spinner is told to redraw; on failure the error
    // is logged and the adapter is left unchanged.
    if (response.isSuccess()) {
      modelAdapter.addItems(response.getResult());
      modelAdapter.notifyDataSetChanged();
    } else {
      ResponseLogger.logResponseError(response, logger, logTag);
    }
  }

  /**
   * Called on later view restores, so spinners rebuilt with the view get the existing adapters and
   * their items back.
   */
  public final void attachAdapters() {
    genderSpinner.setAdapter(genderAdapter);
    brandSpinner.setAdapter(brandAdapter);
    modelSpinner.setAdapter(modelAdapter);
    categorySpinner.setAdapter(categoryAdapter);
  }
}
