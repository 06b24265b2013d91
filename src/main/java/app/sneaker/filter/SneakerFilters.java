/*
 * Carries four optional lists of chosen filter values. Each id getter turns one list into its ids
 * in the same order. getFilterCount adds up the chosen values across all four lists.
 */
package app.sneaker.filter;

import com.dalnetra.sneakers.domain.sneaker.SneakerBrand;
import com.dalnetra.sneakers.domain.sneaker.SneakerCategory;
import com.dalnetra.sneakers.domain.sneaker.SneakerModel;
import com.dalnetra.sneakers.domain.utility.Gender;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SneakerFilters {
  public List<Gender> genders;
  public List<SneakerBrand> brands;
  public List<SneakerModel> models;
  public List<SneakerCategory> categories;

  /**
   * genders must be non-null here, or the loop throws; the other id getters have the same rule for
   * their lists.
   */
  public List<Integer> getGenderIds() {
    List<Integer> ids = new ArrayList<>();
    for (Gender gender : genders) {
      ids.add(gender.getId());
    }
    return ids;
  }

  public List<String> getBrandIds() {
    List<String> ids = new ArrayList<>();
    for (SneakerBrand brand : brands) {
      ids.add(brand.getId());
    }
    return ids;
  }

  public List<String> getModelIds() {
    List<String> ids = new ArrayList<>();
    for (SneakerModel model : models) {
      ids.add(model.getId());
    }
    return ids;
  }

  public List<Integer> getCategoryIds() {
    List<Integer> ids = new ArrayList<>();
    for (SneakerCategory category : categories) {
      ids.add(category.getId());
    }
    return ids;
  }

  /**
   * Null lists count as zero. Example: 2 genders, null models, 1 brand and an empty categories
   * list give 3.
   */
  public int getFilterCount() {
    int count = 0;
    // A raw Collection array lets one loop cover lists with different element types.
    Collection[] lists = {genders, models, brands, categories};
    for (Collection list : lists) {
      if (list != null) {
        count += list.size();
      }
    }
    return count;
  }

  @Override
  public String toString() {
    return "Filters(genders=" + genders + ", brands=" + brands + ", models=" + models
        + ", categories=" + categories + ")";
  }
}
