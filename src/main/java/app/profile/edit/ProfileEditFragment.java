/*
 * Shows the signed-in user's profile, either read-only or as an edit form, and saves edits along
 * with an optional new picture from the camera or an image picker. The editing flag drives the
 * screen: the menu items and the save result flip it, and refreshProfileView rebuilds profileView
 * inside contentContainer to match. The profile and the options come from the cached copy in
 * ProfileUpdater or OptionsStore when one exists, otherwise from the network, and the results are
 * handled on the main thread. onPause copies edit state into the ViewModel, onViewStateRestored
 * rebuilds from it, and onDestroy disposes every pending subscription.
 */
package app.profile.edit;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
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
import androidx.navigation.Navigation;

import com.asksira.bsimagepicker.BSImagePicker;
import com.asksira.bsimagepicker.Utils;
import com.bumptech.glide.Glide;
import com.facebook.drawee.generic.RoundingParams;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.domain.profile.PrivateProfile;
import com.dalnetra.sneakers.domain.profile.User;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.auth.model.UserRole;
import com.dalnetra.sneakers.usecase.profile.model.ProfileOptions;

import app.ui.dialog.DialogHelper;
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

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProfileEditFragment extends BaseFragment implements BSImagePicker.OnSingleImageSelectedListener, BSImagePicker.ImageLoaderDelegate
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

	/**
	 * Set by a picker choice, a camera launch or a restore from the ViewModel, never by loading
	 * the profile.
	 */
	public Uri selectedImageUri;
	public String selectedImagePath;
	/**
	 * Chooses the save path: true uploads the avatar before saving the profile, and false saves
	 * the profile alone.
	 */
	public boolean imageChanged;
	/**
	 * createImageCaptureIntent replaces selectedImageUri before the camera runs, so this lets
	 * onActivityResult put back the earlier picture when the capture is cancelled.
	 */
	private Uri previousImageUri;

	public Menu optionsMenu;
	/**
	 * True shows the edit form, the picture button and the save action. False shows the read-only
	 * view and the edit action.
	 */
	public boolean editing = false;


	@Override
	public void onPause()
	{
		// Keep the current state for when the view is built again
		viewModel.editing = editing;
		viewModel.imageUri = selectedImageUri;
		// Whatever the form holds goes into viewModel.profile, so onViewStateRestored shows it
		// instead of reloading.
		viewModel.profile = profileView.getProfileData();
		super.onPause();
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState)
	{
		super.onViewStateRestored(savedInstanceState);

		// editing is restored before refreshProfileView so the matching view type is built. The
		// view must exist before onProfileLoaded or onOptionsLoaded write into it.
		editing = viewModel.editing;
		refreshProfileView();

		User cachedProfile = viewModel.profile;
		if(cachedProfile == null)
		{
			User cachedUser = profileUseCase.user;
			// A cached user emits at once and wins the race. With no cache, never() leaves the
			// network call as the only source, and its error goes to handleError.
			Single<BasicResponse<User>> profileSource = cachedUser != null
				? Single.just(new BasicResponse<>(cachedUser))
				: Single.never();
			int userId = profileUseCase.authSessionStore.getUserId();
			disposables.add(
				profileSource
					.ambWith(profileUseCase.profileService.getUser(userId).subscribeOn(Schedulers.io()))
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(this::onProfileLoaded, this::handleError)
			);
		}
		else
		{
			onProfileLoaded(new BasicResponse<>(cachedProfile));
		}

		// A picture URI held before the rebuild is shown again, and imageChanged makes the next
		// save upload it.
		if(viewModel.imageUri != null)
		{
			selectedImageUri = viewModel.imageUri;
			selectedImagePath = selectedImageUri.getPath();
			imageChanged = true;
			profileImageView.setImageURI(viewModel.imageUri);
			profilePictureButton.setText(getString(com.dalnetra.sneakers.R.string.change_profile_picture));
		}

		// Options are fetched once per ViewModel. If they are already present, refreshProfileView
		// has applied them.
		if(viewModel.options == null)
		{
			loadProfileOptions();
		}
	}

	/**
	 * Needs optionsMenu, which is set only in onCreateOptionsMenu.
	 */
	public final void updateMenuVisibility()
	{
		optionsMenu.findItem(com.dalnetra.sneakers.R.id.action_edit).setVisible(!editing);
		optionsMenu.findItem(com.dalnetra.sneakers.R.id.action_save).setVisible(editing);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(com.dalnetra.sneakers.R.menu.profile_settings_menu, menu);
		optionsMenu = menu;
		updateMenuVisibility();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
			// Switches to the edit form and fetches the options if no earlier load has stored
			// them.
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
				// Edit mode is left only once the save succeeds. On a future date the form keeps
				// the entered values.
				if(profileView.isDateInFuture())
				{
					updateMenuVisibility();
					showSnackbar(getString(com.dalnetra.sneakers.R.string.internal_error));
				}
				else
				{
					// Captured now, so the save that follows an upload sends the values the form
					// held at this tap.
					final PrivateProfile profileData = profileView.getProfileData().getPrivateProfile();

					if(imageChanged)
					{
						// Runs the avatar upload call on io and prepareImage on computation side
						// by side, merges both through toUploadImageInfo and passes the result to
						// uploadAvatar. Only then does onImageUploaded save the profile.
						disposables.add(
							Single.zip(
								profileUseCase.profileService.uploadAvatar(selectedImageUri).subscribeOn(Schedulers.io()),
								profileUseCase.imageSource.prepareImage(selectedImageUri.toString()).subscribeOn(Schedulers.computation()),
								ProfileUpdater::toUploadImageInfo
							)
								.subscribeOn(Schedulers.io())
								.flatMap(uploadInfo -> profileUseCase.uploadAvatar(uploadInfo))
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(response -> this.onImageUploaded(response, profileData), this::handleError)
						);
					}
					else
					{
						saveProfile(profileData);
					}
				}
		}
		return false;
	}

	/**
	 * Throws away the current profileView and builds a new edit or display view, so anything a
	 * caller writes to profileView must come after this. While currentUser is null, as in a
	 * restore before loading, the view stays empty until onProfileLoaded fills it.
	 */
	public final void refreshProfileView()
	{
		profilePictureButton.setVisibility(editing ? View.VISIBLE : View.GONE);
		contentContainer.removeAllViews();

		if(editing)
		{
			ProfileInfoEditInflated editView = new ProfileInfoEditInflated(getContext());
			// The view is built in code, so onFinishInflate is called directly to inflate its
			// layout.
			editView.onFinishInflate();
			profileView = editView;
		}
		else
		{
			ProfileInfoDisplayInflated displayView = new ProfileInfoDisplayInflated(getContext());
			displayView.onFinishInflate();
			profileView = displayView;
		}

		UserRole user = userRoleProvider.getUserRole();

		// The designer fields are shown only for the DESIGNER role. For other roles they keep the
		// layout's visibility.
		if(UserRole.DESIGNER == user)
		{
			profileView.designerInfoView.setVisibility(View.VISIBLE);
			profileView.designerInfoLabel.setVisibility(View.VISIBLE);
		}
		if(currentUser != null)
		{
			profileView.setProfileData(currentUser);
			// A stored picture URL makes the button offer to change the picture; no URL makes it
			// offer to add one.
			profilePictureButton.setText(getString(currentUser.getPrivateProfile().getProfileImage() != null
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
	 * doOnSuccess hands every response, success or error, to profileUseCase on the io thread
	 * before the fragment's onProfileSaved runs on the main thread.
	 */
	public final void saveProfile(PrivateProfile profileData)
	{
		disposables.add(
			profileUseCase.profileService.updateProfile(profileData)
				.doOnSuccess(response -> profileUseCase.onProfileSaved(response))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onProfileSaved, this::handleError)
		);
	}

	/**
	 * Applies circle rounding to the image hierarchy before the image is set.
	 */
	public final void loadProfileImage(Uri uri)
	{
		profileImageView.getHierarchy().setRoundingParams(RoundingParams.asCircle());
		profileImageView.setImageURI(uri);
	}

	public void onChangeImageClick()
	{
		// Does nothing outside edit mode. The dialog leads either to openCamera or, after the
		// storage check, to the picker.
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
				// The picker needs storage write permission. Otherwise onRequestPermissionsResult starts the picker once
				// the permission is granted.
				if(permissionManager.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
				{
					pickImage();
				}
				else
				{
					requestPermissions(
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						PermissionRequestCode.PROFILE_EDIT_PERMISSION_STORAGE_FOR_PICKER
					);
				}
			}
		};

		new ImageSourceDialog(requireContext(), listener).show();
	}

	@Override
	public void onDestroy()
	{
		// Drops the saved profile, unless the view is rebuilt for a configuration change, so the
		// next onViewStateRestored loads it again.
		if(!requireActivity().isChangingConfigurations())
			viewModel.profile = null;
		super.onDestroy();
		// Disposing here stops results of pending loads and uploads from being delivered to this
		// fragment.
		disposables.dispose();
	}

	public final void pickImage()
	{
		// Uses the same FileProvider authority as createImageCaptureIntent.
		BSImagePicker.Builder builder = new BSImagePicker.Builder("com.dalnetra.sneakers.fileprovider");

		builder.setSpanCount(3);
		builder.setGridSpacing(Utils.dp2px(2));
		builder.setPeekHeight(Utils.dp2px(360));
		// With the camera and gallery tiles hidden, the sheet offers only the image grid. The
		// camera is reached through the source dialog instead.
		builder.hideCameraTile();
		builder.hideGalleryTile();

		// The fragment implements the picker's listener and loader interfaces, so the choice comes
		// back to onSingleImageSelected and thumbnails load through loadImage.
		builder.build().show(getChildFragmentManager(), "picker");
	}

	public void handleBackNavigation()
	{
		// In edit mode, navigation waits for the user to confirm the discard dialog; otherwise it
		// goes up at once.
		if(editing)
		{
			WarningListener listener = dialog ->
			{
				Navigation.findNavController(requireActivity(), com.dalnetra.sneakers.R.id.fragmentContainerView)
					.navigateUp();
				dialog.dismiss();
			};

			DialogHelper.createDiscardChangesDialog(getContext(), listener)
				.show();
		}
		else
		{
			Navigation.findNavController(requireActivity(), com.dalnetra.sneakers.R.id.fragmentContainerView)
				.navigateUp();
		}
	}

	public void onBackClick(View view)
	{
		handleBackNavigation();
	}

	public final void openCamera()
	{
		// Only CAMERA is checked here. When it is missing both permissions are requested, and onRequestPermissionsResult
		// calls this again after they are granted.
		if(permissionManager.hasPermission(Manifest.permission.CAMERA))
		{
			try
			{
				// The permission constant doubles as the activity request code that onActivityResult matches to
				// scan the photo.
				startActivityForResult(createImageCaptureIntent(), PermissionRequestCode.PROFILE_EDIT_PERMISSION_CAMERA);
			}
			catch(IOException | ActivityNotFoundException e)
			{
				// Only logged: an IOException from createImageCaptureIntent, or no activity to
				// handle the intent.
				logger.recordException(logTag, e.getMessage());
			}
		}
		else
		{
			requestPermissions(
				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
				PermissionRequestCode.PROFILE_EDIT_PERMISSION_BOTH_FOR_CAMERA
			);
		}
	}

	/**
	 * When no camera app resolves, the intent comes back without EXTRA_OUTPUT and the selection is
	 * left unchanged. Starting that intent then throws ActivityNotFoundException, which openCamera
	 * catches.
	 */
	public final Intent createImageCaptureIntent() throws IOException
	{
		Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if(takePhotoIntent.resolveActivity(requireActivity().getPackageManager()) != null)
		{
			// Saved first, so a cancelled capture can restore the old picture in onActivityResult.
			previousImageUri = selectedImageUri;
			selectedImageUri = imageStorage.createImageFile();
			selectedImagePath = selectedImageUri.getPath();

			if(selectedImageUri != null && selectedImageUri.getPath() != null)
			{
				// The camera app gets a FileProvider content URI for the new file, while
				// selectedImagePath keeps the plain path that onActivityResult scans.
				takePhotoIntent.putExtra(
					MediaStore.EXTRA_OUTPUT,
					FileProvider.getUriForFile(
						requireActivity(),
						"com.dalnetra.sneakers.fileprovider",
						new File(selectedImageUri.getPath())
					)
				);
			}
		}
		return takePhotoIntent;
	}


	@Override
	public void onSingleImageSelected(Uri uri, String path)
	{
		// The picker's URI goes through resolveFileUri before it is stored. Unlike a capture, no
		// media scan follows, but imageChanged still makes the next save upload it.
		this.selectedImageUri = imageStorage.resolveFileUri(uri);
		this.selectedImagePath = this.selectedImageUri.getPath();

		loadProfileImage(selectedImageUri);
		imageChanged = true;
	}

	@Override
	public void loadImage(Uri uri, ImageView imageView)
	{
		Glide.with(requireActivity()).load(uri).into(imageView);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any cancelled or failed result is ignored. For a camera request, the URI that
		// createImageCaptureIntent replaced is put back.
		if(resultCode != Activity.RESULT_OK)
		{
			if(requestCode == PermissionRequestCode.PROFILE_EDIT_PERMISSION_CAMERA)
				selectedImageUri = previousImageUri;
			return;
		}

		// Only camera results pass the new file's path to scanMediaFile.
		if(requestCode == PermissionRequestCode.PROFILE_EDIT_PERMISSION_CAMERA)
		{
			imageStorage.scanMediaFile(selectedImagePath);
		}

		// The camera wrote the photo through EXTRA_OUTPUT to the file behind selectedImageUri, so
		// data is not read.
		loadProfileImage(selectedImageUri);
		imageChanged = true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// A denial stops here without notice. A grant resumes the action that asked: the picker,
		// or openCamera, which now passes its CAMERA check.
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

	/**
	 * Needs profileView already built, which refreshProfileView in onViewStateRestored does first.
	 */
	public final void onProfileLoaded(BasicResponse<User> response)
	{
		if(response.isSuccess())
		{
			currentUser = response.getResult();
			profileView.setProfileData(currentUser);

			// A null URL leaves the image unchanged and offers to add a picture. Otherwise the URL
			// is loaded as a circle.
			final String url = currentUser.getPrivateProfile().getProfileImage();
			if(url == null)
			{
				profilePictureButton.setText(getString(com.dalnetra.sneakers.R.string.add_profile_picture));
			}
			else
			{
				loadProfileImage(Uri.parse(url));
				profilePictureButton.setText(getString(com.dalnetra.sneakers.R.string.change_profile_picture));
			}
		}
		else
		{
			logger.recordException(logTag, response.getError().getMessage());
			showSnackbar(response.getError().getMessage());
		}
	}

	public final void loadProfileOptions()
	{
		// A cached OptionsStore value wins at once. Otherwise brands, interests, countries and
		// size standards load in parallel on io, and buildProfileOptions combines them.
		// doOnSuccess stores the result so later calls skip the network. If any of the four loads
		// fails, the zip fails and handleError runs.
		ProfileOptions cachedOptions = profileOptionsUseCase.profileOptions;
		Single<ProfileOptions> optionsSource = cachedOptions != null
			? Single.just(cachedOptions)
			: Single.never();
		disposables.add(
			optionsSource
				.ambWith(Single.zip(
					profileOptionsUseCase.sneakerRepository.getBrands(null).subscribeOn(Schedulers.io()),
					profileOptionsUseCase.repository.getInterests().subscribeOn(Schedulers.io()),
					profileOptionsUseCase.repository.getCountries().subscribeOn(Schedulers.io()),
					profileOptionsUseCase.repository.getSizeStandards().subscribeOn(Schedulers.io()),
					OptionsStore::buildProfileOptions
				).doOnSuccess(options -> profileOptionsUseCase.setProfileOptions(options)))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onOptionsLoaded, this::handleError)
		);
	}

	public final void onOptionsLoaded(ProfileOptions profileOptions)
	{
		// A null result is logged and dropped, leaving viewModel.options null so the next edit tap
		// or restore tries again.
		if(profileOptions == null)
		{
			logger.recordException(logTag, "Error occurred during loading profile options.");
			return;
		}

		// Stored in the ViewModel so refreshProfileView applies it to every later view.
		viewModel.options = profileOptions;
		profileView.setProfileSelectableInformation(profileOptions);
	}

	public final void onProfileSaved(BasicResponse<User> response)
	{
		if(response.isSuccess())
		{
			// Edit mode ends here, so this rebuilds the read-only view from the saved user.
			editing = false;
			updateMenuVisibility();
			refreshProfileView();

			DialogHelper.createSuccessDialog(
				getContext(),
				Dialog::dismiss,
				getString(com.dalnetra.sneakers.R.string.successfully_edited_profile)
			).show();
			// Cached so a rebuild after the save shows the saved user without reloading.
			viewModel.profile = response.getResult();
		}
		else
		{
			// On an error response, edit mode stays on and the form keeps its values.
			showSnackbar(response.getError().getMessage());
		}
	}

	public final void onImageUploaded(BasicResponse<Void> response, PrivateProfile profileData)
	{
		// The profile is saved only after the picture uploads. On failure, nothing is saved and
		// the form stays in edit mode.
		if(response.isSuccess())
		{
			saveProfile(profileData);

			loadProfileImage(selectedImageUri);
		}
		else
		{
			Toast.makeText(requireContext(), "Failed to upload image", Toast.LENGTH_LONG).show();
			logger.recordException(logTag, response.getError().getMessage());
		}
	}

	/**
	 * Values must stay distinct because onRequestPermissionsResult and onActivityResult branch on them.
	 */
	private interface PermissionRequestCode
	{
		int PROFILE_EDIT_PERMISSION_CAMERA = 4;
		int PROFILE_EDIT_PERMISSION_BOTH_FOR_CAMERA = 3;
		int PROFILE_EDIT_PERMISSION_STORAGE_FOR_PICKER = 2;
	}
}
