package sneakers.customiser.editor;

import com.dalnetra.sneakers.domain.revisions.SneakerRegion;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * A view model that only stores the current {@link SneakerRegion}
 */
public class RegionViewModel extends ViewModel {

    /**
     * The holder is final and created with the view model, so it is never null.
     */
    public final MutableLiveData<SneakerRegion> regions = new MutableLiveData<>();
}
