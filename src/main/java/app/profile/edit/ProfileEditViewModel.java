package app.profile.edit;

import android.net.Uri;

import com.dalnetra.sneakers.domain.profile.User;
import com.dalnetra.sneakers.usecase.profile.model.ProfileOptions;

import androidx.lifecycle.ViewModel;

/**
 * Holds edit state across view rebuilds: onPause writes it and onViewStateRestored reads it back.
 */
public class ProfileEditViewModel extends ViewModel
{
	public User profile;
	public Uri imageUri;
	public ProfileOptions options;
	public boolean editing = false;

	public ProfileEditViewModel()
	{

	}
}
