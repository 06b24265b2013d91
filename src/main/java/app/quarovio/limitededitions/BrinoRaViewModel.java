/*
 * Holds a MutableLiveData of one BrinoRa for the observers that share this ViewModel.
 */
package app.quarovio.limitededitions;

import com.dalnetra.sneakers.domain.limited_edition.BrinoRa;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BrinoRaViewModel extends ViewModel {

    public final MutableLiveData<BrinoRa> editions = new MutableLiveData<>();
}
