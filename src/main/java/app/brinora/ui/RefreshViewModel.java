package app.brinora.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class RefreshViewModel extends ViewModel {

    /**
     * Boolean refresh signal; BrinoRaFragment.onRefreshSignal treats only true as a reload.
     */
    public final MutableLiveData<Boolean> refreshTrigger = new MutableLiveData<>();
}
