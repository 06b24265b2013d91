/*
 * Holds the current SneakerFilters as LiveData in a ViewModel; the value is null until something
 * sets it.
 */
package app.sneaker.filter;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SneakerFilterViewModel extends ViewModel {
  public final MutableLiveData<SneakerFilters> filters = new MutableLiveData<>();
}
