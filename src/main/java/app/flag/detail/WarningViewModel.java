/*
 * ViewModel holding one LiveData flag, which FlaggedUserInfoFragment sets after a successful warn
 * or ban.
 */
package app.flag.detail;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class WarningViewModel extends ViewModel {
    public final MutableLiveData<Boolean> warningSent = new MutableLiveData<>();
}
