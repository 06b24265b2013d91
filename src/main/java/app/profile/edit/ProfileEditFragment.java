package app.profile.edit;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.domain.profile.PrivateProfile;
import com.dalnetra.sneakers.domain.profile.User;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.auth.model.UserRole;
import com.dalnetra.sneakers.usecase.profile.model.ProfileOptions;

import g.v.w;

import i.e.g.g.e_2;
import i.g.a.b.c.p.f_2;
import i.j.a.h.dialog.ImageSourceDialog;
import i.j.a.h.dialog.ImageSourceDialog.ImageSourceListener;
import i.j.a.h.dialog.WarningDialog.WarningListener;
import i.j.a.i.upload.FileHelper;
import i.j.a.i.upload.OptionsStore;
import app.injection.profile.ProfileUpdater;
import i.j.a.i.image.PermissionHelper;
import app.auth.AuthRepository;
import app.ui.base.BaseFragment;
import app.profile.view.ProfileInfoDisplayInflated;
import app.profile.view.ProfileInfoEditInflated;
import app.profile.view.ProfileInfoView;

import java.io.File;
import java.io.IOException;

/**
 * Shows the profile either read-only or as an editable form, switched from the menu. A changed
 * image is uploaded before the profile is saved.
 */
public class ProfileEditFragment extends BaseFragment implements i.b.a.a.c, i.b.a.a.f_2
{
	public ProfileEditViewModel viewModel;

	public AuthRepository userRoleProvider;

	public OptionsStore profileOptionsUseCase;

	public ProfileUpdater profileUseCase;

	public PermissionHelper permissionManager;

	public FileHelper imageStorage;

	public FrameLayout contentContainer;

	public Button profilePictureButton;

	public SimpleDraweeView profileImageView;

	public ProfileInfoView profileView;


	public User currentUser;

	public Uri selectedImageUri;
	public String selectedImagePath;
	public boolean imageChanged;

	public Menu optionsMenu;
	public boolean editing = false;


	@Override
	public void B0()
	{
		// Keep the current state for when the view is built again
		viewModel.editing = editing;
		viewModel.imageUri = selectedImageUri;
		viewModel.profile = profileView.getProfileData();
		L = true;
	}

	@Override
	public void L0(Bundle savedInstanceState)
	{
		L = true;

		editing = viewModel.editing;
		refreshProfileView();

		// With no saved profile, starts from the use case's cached user when there is one and
		// chains a request for the session user.
		User cachedProfile = viewModel.profile;
		if(cachedProfile == null)
		{
			User cachedUser = profileUseCase.cachedUser;
			l.b.j_2<BasicResponse<User>> profileSource = cachedUser != null
				? l.b.j_2.i(new BasicResponse<>(cachedUser))
				: (l.b.j_2) l.b.r.e.e.j_2.a;
			int userId = profileUseCase.session.getUserId();
			disposables.c(
				profileSource
					.c(profileUseCase.api.getUser(userId).n(l.b.t.a.b_3))
					.k(l.b.o.a.a.a())
					.l(this::onProfileLoaded, this::handleError)
			);
		}
		else
		{
			onProfileLoaded(new BasicResponse<>(cachedProfile));
		}

		// Restores an image picked before the view was rebuilt.
		if(viewModel.imageUri != null)
		{
			profileImageView.setImageURI(viewModel.imageUri);
			profilePictureButton.setText(X(com.dalnetra.sneakers.R.string.change_profile_picture));
		}

		// Options are requested only while the view model has none.
		if(viewModel.options == null)
		{
			loadProfileOptions();
		}
	}

	/**
	 * Needs optionsMenu, which is set only in p0.
	 */
	public final void updateMenuVisibility()
	{
		optionsMenu.findItem(com.dalnetra.sneakers.R.id.action_edit).setVisible(!editing);
		optionsMenu.findItem(com.dalnetra.sneakers.R.id.action_save).setVisible(editing);
	}

	@Override
	public void p0(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(com.dalnetra.sneakers.R.menu.profile_settings_menu, menu);
		optionsMenu = menu;
		updateMenuVisibility();
	}

	@Override
	public boolean z0(MenuItem item)
	{
		switch(item.getItemId())
		{
			case com.dalnetra.sneakers.R.id.action_edit:
				editing = true;
				updateMenuVisibility();
				refreshProfileView();
				if(viewModel.options == null)
				{
					loadProfileOptions();
				}
				profilePictureButton.setVisibility(View.VISIBLE);
				break;

			case com.dalnetra.sneakers.R.id.action_save:
				// Edit mode is left before the date check. On a future date the form is rebuilt
				// from currentUser, which replaces the entered values.
				editing = false;

				if(profileView.isDateInFuture())
				{
					updateMenuVisibility();
					showSnackbar(X(com.dalnetra.sneakers.R.string.internal_error));
					refreshProfileView();
				}
				else
				{
					// Captured now because refreshProfileView later swaps profileView for a new
					// instance.
					final PrivateProfile profileData = profileView.getProfileData().getPrivateProfile();

					// Uploads the image and reads its info in parallel, combines both, and stores
					// the upload. The profile itself is saved only in onImageUploaded.
					if(imageChanged)
					{
						disposables.c(
							l.b.j_2.q(
								profileUseCase.api.uploadImage(selectedImageUri).n(l.b.t.a.b_3),
								profileUseCase.imageInfoReader.read(selectedImageUri.toString()).n(l.b.t.a.a_5),
								ProfileUpdater::combineUploadInfo
							)
								.n(l.b.t.a.b_3)
								.h(uploadInfo -> profileUseCase.saveUploadedImage(uploadInfo))
								.n(l.b.t.a.b_3)
								.k(l.b.o.a.a.a())
								.l(response -> this.onImageUploaded(response, profileData), this::handleError)
						);
					}
					else
					{
						saveProfile(profileData);
					}
				}
		}
		// Always false, whichever item was chosen.
		return false;
	}

	/**
	 * Creates a new profileView on every call, so references to the old one no longer show on
	 * screen. Data and options are reapplied from currentUser and viewModel.options.
	 */
	public final void refreshProfileView()
	{
		profilePictureButton.setVisibility(editing ? View.VISIBLE : View.GONE);
		contentContainer.removeAllViews();

		if(editing)
		{
			ProfileInfoEditInflated editView = new ProfileInfoEditInflated(M());
			editView.onFinishInflate();
			profileView = editView;
		}
		else
		{
			ProfileInfoDisplayInflated displayView = new ProfileInfoDisplayInflated(M());
			displayView.onFinishInflate();
			profileView = displayView;
		}

		UserRole user = userRoleProvider.getUserRole();

		// A new view is built each time, so designer fields appear only for the DESIGNER role.
		if(UserRole.DESIGNER == user)
		{
			profileView.designerInfoView.setVisibility(View.VISIBLE);
			profileView.designerInfoLabel.setVisibility(View.VISIBLE);
		}
		if(currentUser != null)
		{
			profileView.setProfileData(currentUser);
			profilePictureButton.setText(X(currentUser.getPrivateProfile().getProfileImage() != null
				? com.dalnetra.sneakers.R.string.change_profile_picture
				: com.dalnetra.sneakers.R.string.add_profile_picture));
		}
		if(viewModel.options != null)
		{
			profileView.setProfileSelectableInformation(viewModel.options);
		}

		contentContainer.addView(profileView);
	}

	/**
	 * Caches the returned user before the UI callback runs.
	 */
	public final void saveProfile(PrivateProfile profileData)
	{
		disposables.c(
			profileUseCase.api.updatePrivateProfile(profileData)
				.f(response -> profileUseCase.cacheUser(response))
				.n(l.b.t.a.b_3)
				.k(l.b.o.a.a.a())
				.l(this::onProfileSaved, this::handleError)
		);
	}

	/**
	 * Applies circle rounding to the image hierarchy, then adjusts every layer before the image is
	 * set.
	 */
	public final void loadProfileImage(Uri uri)
	{
		final i.e.g.g.d CIRCLE_CROP = new i.e.g.g.d();
		CIRCLE_CROP.b = true;
		final i.e.g.g.a hierarchy = profileImageView.getHierarchy();
		hierarchy.c = CIRCLE_CROP;    //Setting the rounding for the view

		e_2.f(hierarchy.d, CIRCLE_CROP);
		for(int layerIndex = 0; layerIndex < hierarchy.e.j.length; ++layerIndex)
		{
			i.e.g.f.d layer = hierarchy.m(layerIndex);
			i.e.g.g.d scaleTypeDrawable = hierarchy.c;
			Resources resources = hierarchy.b_3;
			Drawable child;
			// Follows nested wrappers to the innermost drawable. The child != layer check stops on
			// a wrapper that returns itself.
			for(child = layer.k();
				child != layer && child instanceof i.e.g.f.d;
				child = layer.k())
			{
				layer = (i.e.g.f.d)child;
			}

			child = layer.k();
			if(scaleTypeDrawable != null && scaleTypeDrawable.a_5 == i.e.g.g.d.a.BITMAP_ONLY)
			{
				if(child instanceof i.e.g.f.j_2)
				{
					e_2.b(
						(i.e.g.f.j_2)child,
						scaleTypeDrawable
					);
				}
				else if(child != null)
				{
					layer.b(e_2.a_5);
					layer.b(e_2.a(
						child,
						scaleTypeDrawable,
						resources
					));
				}
			}
			else if(child instanceof i.e.g.f.j_2)
			{
				i.e.g.f.j_2 rounded = (i.e.g.f.j_2)child;
				rounded.e(false);
				rounded.g(0.0F);
				rounded.a(0, 0.0F);
				rounded.f(0.0F);
				rounded.l(false);
				rounded.j(false);
			}
		}
		profileImageView.setImageURI(uri);
	}

	public void onChangeImageClick()
	{
		// Only allowed in edit mode.
		if(!editing)
			return;

		ImageSourceListener listener = new ImageSourceListener()
		{
			@Override
			public void onCameraClick(Dialog dialog)
			{
				openCamera();
				dialog.dismiss();
			}

			@Override
			public void onImageClick(Dialog dialog)
			{
				dialog.dismiss();
				// The picker needs storage write permission. Otherwise F0 starts the picker once
				// the permission is granted.
				if(permissionManager.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
				{
					pickImage();
				}
				else
				{
					Q0(
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						PermissionRequestCode.PROFILE_EDIT_PERMISSION_STORAGE_FOR_PICKER
					);
				}
			}
		};

		new ImageSourceDialog(S0(), listener).show();
	}

	@Override
	public void r0()
	{
		// Drops the saved profile so the next L0 loads it again.
		viewModel.profile = null;
		L = true;
		disposables.e();
	}

	public final void pickImage()
	{
		// The authority must match the one used in createImageCaptureIntent.
		i.b.a.a.b builder = new i.b.a.a.b("com.dalnetra.sneakers.fileprovider");

		builder.d(3);
		builder.b(w.N(2));
		builder.c(w.N(360));
		builder.f = false;
		builder.g_3 = false;

		builder.a().m1(L(), "picker");
	}

	public void handleBackNavigation()
	{
		// In edit mode, leaving first asks for confirmation because unsaved changes would be lost.
		if(editing)
		{
			WarningListener listener = dialog ->
			{
				f.a.a.a.a.x(R0(), com.dalnetra.sneakers.R.id.fragmentContainerView)
					.k();
				dialog.dismiss();
			};

			f_2.A(M(), listener)
				.show();
		}
		else
		{
			f.a.a.a.a.x(R0(), com.dalnetra.sneakers.R.id.fragmentContainerView)
				.k();
		}
	}

	public void onBackClick(View view)
	{
		handleBackNavigation();
	}

	public final void openCamera()
	{
		// Only CAMERA is checked here. When it is missing both permissions are requested, and F0
		// calls this again after they are granted.
		if(permissionManager.hasPermission(Manifest.permission.CAMERA))
		{
			try
			{
				// The permission constant doubles as the activity request code that h0 matches to
				// scan the photo.
				f1(createImageCaptureIntent(), PermissionRequestCode.PROFILE_EDIT_PERMISSION_CAMERA);
			}
			catch(IOException e)
			{
				logger.error(logTag, e.getMessage());
			}
		}
		else
		{
			Q0(
				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
				PermissionRequestCode.PROFILE_EDIT_PERMISSION_BOTH_FOR_CAMERA
			);
		}
	}

	/**
	 * Returns the intent even when no camera app resolves, and then without EXTRA_OUTPUT.
	 */
	public final Intent createImageCaptureIntent() throws IOException
	{
		Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if(takePhotoIntent.resolveActivity(R0().getPackageManager()) != null)
		{
			selectedImageUri = imageStorage.createImageFile();
			selectedImagePath = selectedImageUri.getPath();

			if(selectedImageUri != null && selectedImageUri.getPath() != null)
			{
				// The camera app gets a FileProvider content URI for the new file, not a raw file
				// path.
				takePhotoIntent.putExtra(
					MediaStore.EXTRA_OUTPUT,
					FileProvider.b(
						R0(),
						"com.dalnetra.sneakers.fileprovider",
						new File(selectedImageUri.getPath())
					)
				);
			}
		}
		return takePhotoIntent;
	}


	/**
	 * Picker result. Setting imageChanged makes the next save upload the image.
	 */
	@Override
	public void A(Uri uri, String path)
	{
		this.selectedImageUri = imageStorage.resolveFileUri(uri);
		this.selectedImagePath = this.selectedImageUri.getPath();

		loadProfileImage(selectedImageUri);
		imageChanged = true;
	}

	@Override
	public void E(Uri uri, ImageView imageView)
	{
		i.d.a.b.e(R0()).m(uri).z(imageView);
	}

	@Override
	public void h0(int requestCode, int resultCode, Intent data)
	{
		// Cancelled or failed results leave the current image unchanged.
		if(resultCode != Activity.RESULT_OK)
			return;

		if(requestCode == PermissionRequestCode.PROFILE_EDIT_PERMISSION_CAMERA)
		{
			// Scans only camera shots, which were written to the file made in
			// createImageCaptureIntent.
			imageStorage.scanMediaFile(selectedImagePath);
		}

		loadProfileImage(selectedImageUri);
		imageChanged = true;
	}

	@Override
	public void F0(int requestCode, String[] permissions, int[] grantResults)
	{
		// A denial ends here with no message.
		if(!permissionManager.buildGrantResult(requestCode, grantResults).isGranted())
			return;

		switch(requestCode)
		{
			case PermissionRequestCode.PROFILE_EDIT_PERMISSION_STORAGE_FOR_PICKER:
				pickImage();
				break;

			case PermissionRequestCode.PROFILE_EDIT_PERMISSION_BOTH_FOR_CAMERA:
				openCamera();
				break;
		}
	}

	public final void onProfileLoaded(BasicResponse<User> response)
	{
		if(response.isSuccess())
		{
			currentUser = response.getResult();
			profileView.setProfileData(currentUser);

			final String url = currentUser.getPrivateProfile().getProfileImage();
			// No image URL means no picture yet, so the button offers to add one.
			if(url == null)
			{
				profilePictureButton.setText(X(com.dalnetra.sneakers.R.string.add_profile_picture));
			}
			else
			{
				loadProfileImage(Uri.parse(url));
				profilePictureButton.setText(X(com.dalnetra.sneakers.R.string.change_profile_picture));
			}
		}
		else
		{
			logger.error(logTag, response.getError().getMessage());
			showSnackbar(response.getError().getMessage());
		}
	}

	/**
	 * Merges four requests into one ProfileOptions and caches it for later loads.
	 */
	public final void loadProfileOptions()
	{
		ProfileOptions cachedOptions = profileOptionsUseCase.cachedOptions;
		l.b.j_2<ProfileOptions> optionsSource = cachedOptions != null
			? l.b.j_2.i(cachedOptions)
			: (l.b.j_2) l.b.r.e.e.j_2.a;
		disposables.c(
			optionsSource
				.c(l.b.j_2.p(
					profileOptionsUseCase.profileApi.getProfileOptions(null).n(l.b.t.a.b_3),
					profileOptionsUseCase.lookupApi.getCountryOptions().n(l.b.t.a.b_3),
					profileOptionsUseCase.lookupApi.getSizeOptions().n(l.b.t.a.b_3),
					profileOptionsUseCase.lookupApi.getBrandOptions().n(l.b.t.a.b_3),
					OptionsStore::combineOptions
				).f(options -> profileOptionsUseCase.cacheOptions(options)))
				.k(l.b.o.a.a.a())
				.l(this::onOptionsLoaded, this::handleError)
		);
	}

	public final void onOptionsLoaded(ProfileOptions profileOptions)
	{
		// viewModel.options stays null, so entering edit mode requests the options again.
		if(profileOptions == null)
		{
			logger.error(logTag, "Error occurred during loading profile options.");
			return;
		}

		viewModel.options = profileOptions;
		profileView.setProfileSelectableInformation(profileOptions);
	}

	public final void onProfileSaved(BasicResponse<User> response)
	{
		if(response.isSuccess())
		{
			// editing was already cleared in z0, so this rebuilds the read-only view.
			updateMenuVisibility();
			refreshProfileView();

			f_2.E(
				M(),
				Dialog::dismiss,
				X(com.dalnetra.sneakers.R.string.successfully_edited_profile)
			).show();
			viewModel.profile = response.getResult();
		}
		else
		{
			showSnackbar(response.getError().getMessage());
		}
	}

	/**
	 * On failure the profile is not saved and imageChanged stays true, so the next save tries the
	 * upload again.
	 */
	public final void onImageUploaded(BasicResponse<Void> response, PrivateProfile profileData)
	{
		if(response.isSuccess())
		{
			saveProfile(profileData);

			loadProfileImage(selectedImageUri);
		}
		else
		{
			Toast.makeText(S0(), "Failed to upload image", Toast.LENGTH_LONG).show();
			logger.error(logTag, response.getError().getMessage());
		}
	}

	/**
	 * Values must stay distinct because F0 and h0 branch on them.
	 */
	private interface PermissionRequestCode
	{
		int PROFILE_EDIT_PERMISSION_CAMERA = 4;
		int PROFILE_EDIT_PERMISSION_BOTH_FOR_CAMERA = 3;
		int PROFILE_EDIT_PERMISSION_STORAGE_FOR_PICKER = 2;
	}
}
