package app.profile.edit;

import android.net.Uri;

import com.dalnetra.sneakers.domain.profile.User;
import com.dalnetra.sneakers.usecase.profile.model.ProfileOptions;

import g.o.y;

/**
 * Holds edit state across view rebuilds: B0 writes it and L0 reads it back.
 */
public class ProfileEditViewModel extends y
{
	public User profile;
	public Uri imageUri;
	public ProfileOptions options;
	public boolean editing = false;

	public ProfileEditViewModel()
	{

	}
}
