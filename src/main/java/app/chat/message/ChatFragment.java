package app.chat.message;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.AuthRepository;
import app.chat.ChatUseCase;
import app.chat.message.action.ActionItem;
import com.dalnetra.sneakers.app.conversation.ConversationService;
import app.ui.dialog.DialogHelper;
import i.j.a.i.image.PermissionHelper;
import i.j.a.i.project.ProjectSubmitter;
import app.ui.base.BaseFragment;
import ui.common.DateFormatter;
import i.j.a.h.dialog.WarningDialog;
import i.j.a.i.upload.FileHelper;
import com.asksira.bsimagepicker.BSImagePicker;
import com.asksira.bsimagepicker.Utils;
import com.bumptech.glide.Glide;
import com.stfalcon.frescoimageviewer.ImageViewer;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.conversation.Conversation;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.chat.model.ChatWrapper;
import com.dalnetra.sneakers.usecase.chat.model.QueryableChatParameters;
import com.dalnetra.sneakers.usecase.chat.model.UIChat;
import com.dalnetra.sneakers.usecase.chat.model.UIMessageImage;
import com.dalnetra.sneakers.usecase.chat.model.UploadImageInfo;
import com.dalnetra.sneakers.usecase.project.model.ProjectInfo;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * This is the fragment that represents the chat view. It loads and sends messages and images and
 * responds to the actions of the options popup.
 */
public class ChatFragment extends BaseFragment implements ChatEventListener, ChatHost,
        BSImagePicker.OnSingleImageSelectedListener, BSImagePicker.ImageLoaderDelegate, ChatViewRefresher
{

    public static final String TAG = ChatFragment.class.getName();
    public ChatUseCase chatService;
    public ProjectSubmitter projectService;
    public AuthRepository userService;
    public ConversationService negotiationService;
    public FileHelper fileUriHelper;
    public DateFormatter idGenerator;
    public PermissionHelper permissionChecker;


    public ConstraintLayout rootLayout;
    public ConstraintLayout inputContainer;
    public RecyclerView messageList;
    public EditText messageInput;
    public ImageView attachButton;
    public ImageView sendButton;
    public ProgressBar progressBar;
    public ImageView optionsButton;
    public TextView titleView;
    public TextView subtitleView;
    public Uri imageUri;
    public ImageOverlayView imageOverlay;
    public ImageViewer imageDialog;
    public Conversation conversation;
    public ChatAdapter adapter;
    public final List<UIChat> chatMessages = new ArrayList<>();
    public boolean loadingMore;
    public boolean hasMoreMessages = true;


    /**
     * Static accessor for {@link #openCamera()} used by {@link ChatDialogCallback}.
     *
     * @param that
     *         The fragment on which to call openCamera()
     */
    public static void openCameraFrom(ChatFragment that)
    {
        that.openCamera();
    }

    /**
     * Static accessor for {@link #openGallery()} used by {@link ChatDialogCallback}.
     *
     * @param that
     *         The fragment on which to call openGallery()
     */
    public static void openGalleryFrom(ChatFragment that)
    {
        that.openGallery();
    }

    /**
     * This method is called when an image has been selected from the image picker.
     *
     * @param imageUri
     *         The Uri of the selected image
     */
    @Override
    public void onSingleImageSelected(Uri imageUri, String outputDir)
    {
        // Stored before uploadImage because uploadImage reads the field, not a parameter.
        this.imageUri = fileUriHelper.resolveFileUri(imageUri);
        uploadImage();
    }

    /**
     * This method updates the view if a message was sent successfully or shows an error.
     *
     * @param result
     *         The response of sending the message.
     * @param requestBody
     *         The body of the message attempted to be sent, restored into the input on failure
     */
    public final void handleSendMessageResponse(BasicResponse<?> result, String requestBody)
    {
        if (!result.isSuccess())
        {
            showSnackbar(getResources().getString(R.string.send_message_failed_error));
            // On failure the text is put back into the input so the user can send it again.
            messageInput.setText(requestBody);
        } else
        {
            // Success reloads from the newest loaded message instead of inserting the sent text
            // locally.
            loadLatestMessages();
        }
    }

    /**
     * Resets the active conversation and removes the keyboard listener.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        // Cleared when leaving so the chat service no longer sees this conversation as open; onResume
        // sets it again.
        chatService.activeConversationId = null;
        removeKeyboardListener();
    }

    /**
     * This method updates the view if an image was sent successfully.
     *
     * @param result
     *         The response of sending the image upload message.
     */
    public final void handleImageUploadResponse(BasicResponse<?> result)
    {
        if (!result.isSuccess())
        {
            hideProgress();
            showSnackbar(result.getError().getMessage());
        } else
        {
            loadLatestMessages();
        }
    }

    public final void hideProgress()
    {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void loadImage(Uri imageUri, ImageView imageView)
    {
        Glide.with(requireActivity()).load(imageUri).into(imageView);
    }

    /**
     * This method is called when an item of the options popup is clicked.
     *
     * @param v
     *         The adapter of the popup
     * @param window
     *         The popup window, dismissed after handling the click
     * @param position
     *         The position of the clicked item
     */
    public void onPopupItemClick(ListAdapter v, ListPopupWindow window, AdapterView adapterView,
            View view, int position, long id)
    {
        ActionItem item = (ActionItem) v.getItem(position);
        // Branches on the position of the enum constant, so reordering the constants changes which
        // branch runs. Any other position does nothing and leaves the popup open.
        switch (item.type.ordinal())
        {
            case 2:
                // The action rejects a null conversation with IllegalArgumentException.
                ChatToDesignerReviewAction action = new ChatToDesignerReviewAction(
                        this.conversation, null);
                Navigation.findNavController(requireActivity(), R.id.options).navigate(action);
                window.dismiss();
                break;
            case 1:
                ProjectInfo info = new ProjectInfo(this.conversation.getSneaker().getId());
                // The result goes to handleDownloadResult and failures go to handleError.
                disposables.add(projectService.projectApi.downloadSneakerSpecification(info)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleDownloadResult,
                                this::handleError));
                window.dismiss();
                break;
            case 3:
                // Blocking happens only after confirmation in the warning dialog. The popup itself
                // is closed right away.
                WarningDialog.WarningListener listener = dialog -> {
                    blockNegotiation();
                    dialog.dismiss();
                };
                String title = getString(R.string.block_negotiation);
                String message = getString(R.string.block_negotiation_description);
                String ok = getString(R.string.block);
                DialogHelper.createWarningDialog(requireContext(), listener, title,
                        message, ok).show();
                window.dismiss();
                break;
        }
    }

    public final void handleDownloadResult(BasicResponse<?> response)
    {
        if (!response.isSuccess())
            showSnackbar(response.getError().getMessage());
        else
        {
            DialogHelper.createSuccessDialog(requireContext(), Dialog::dismiss,
                    getResources().getString(R.string.download_spec_success_message)).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // A denied request does nothing, and the user has to tap again.
        if (!permissionChecker.buildGrantResult(requestCode, grantResults).isGranted())
            return;

        // These codes match the ones openGallery (2) and openCamera (3) send with their permission
        // requests. A grant therefore re-enters the method that asked.
        switch (requestCode)
        {
            case 2:
                openGallery();
                break;
            case 3:
                openCamera();
                break;
        }
    }

    /**
     * Sets the active conversation and keeps the message list at its position when the keyboard
     * changes the layout.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        // conversation must already be set, because getId is called without a null check.
        this.chatService.activeConversationId = conversation.getId();
        attachKeyboardPadding(rootLayout, () -> {
            LinearLayoutManager manager = (LinearLayoutManager) messageList.getLayoutManager();
            // The callback can run before the list has a layout manager. In that case it does
            // nothing.
            if (manager == null)
                return;

            int position = manager.findFirstVisibleItemPosition();
            manager.scrollToPosition(position);
        });
    }

    /**
     * Handles the response of sending the given message.
     *
     * @param message
     *         The message that was sent.
     */
    public void retrySendMessage(String message, BasicResponse response)
    {
        handleSendMessageResponse(response, message);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // The camera writes to imageUri while another activity is in front. Saving it here, and
        // reading the same key back in onCreate, keeps the file reachable for uploadImage if the
        // fragment is recreated.
        if (imageUri != null)
        {
            outState.putString("uriFilePath", imageUri.toString());
        }
    }

    /**
     * This method loads the next batch of older messages up to 20 if they exist.
     *
     * @param latestLoadedUtc
     *         The time stamp before which messages are loaded
     */
    public final void loadMessagesBefore(String latestLoadedUtc)
    {
        // Set before the request so the scroll listener cannot start a second one.
        // handleOlderMessagesResponse or the error callback clears it.
        this.loadingMore = true;
        ChatUseCase useCase = chatService;
        // Pages hold 20 messages older than the given time stamp.
        QueryableChatParameters params = new QueryableChatParameters(conversation.getId(),
                20, latestLoadedUtc);
        disposables.add(useCase.chatRemote.getChats(params)
                .map(response -> useCase.mapChatsToUi(response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleOlderMessagesResponse
                        , e ->
                        {
                            this.loadingMore = false;
                            handleError(e);
                        }
                ));
    }

    /**
     * Handles the response of the negotiation block. In the event it is successful it navigates
     * back, if not the error is logged.
     *
     * @param response
     *         the response received from the server.
     */
    public final void handleBlockResponse(BasicResponse<Void> response)
    {
        if (!response.isSuccess())
        {
            logger.recordException(TAG, response.getError().getMessage());
        } else
        {
            Navigation.findNavController(requireActivity(), R.id.options).navigateUp();
        }
    }

    /**
     * Shows the given image in the image viewer with an {@link ImageOverlayView} over it.
     *
     * @param image
     *         The image to show.
     */
    public void showImageDialog(String image)
    {
        // A new overlay is made for each image, with this fragment as its listener, so its cancel
        // button calls refresh.
        imageOverlay = new ImageOverlayView(requireActivity(), this);

        ImageViewer.Builder<String> dialogBuilder =
                new ImageViewer.Builder<>(requireContext(),
                        Collections.singletonList(image));
        dialogBuilder.allowSwipeToDismiss(true);
        dialogBuilder.allowZooming(true);
        dialogBuilder.setBackgroundColor(getResources().getColor(R.color.colorInactiveWithOpacity, null));
        dialogBuilder.setOverlayView(imageOverlay);
        // refresh dismisses through this field, so it must be assigned before the overlay can be
        // tapped.
        this.imageDialog = dialogBuilder.show();
    }

    /**
     * This method submits the selected image to the chat and uploads it.
     */
    public final void uploadImage()
    {
        // After a successful upload, the message reload that follows hides the spinner. The error
        // callback below hides it on failure.
        progressBar.setVisibility(View.VISIBLE);
        // Requires imageUri to be set; both the image message and the upload info request use its
        // string form.
        UIMessageImage image = new UIMessageImage(this.conversation.getId(),
                this.imageUri.toString());

        ChatUseCase useCase = this.chatService;
        disposables.add(Single.zip(useCase.chatRemote.uploadImage(image).subscribeOn(Schedulers.io()),
                useCase.imagePreparation.prepareImage(image.getImageUri()).subscribeOn(Schedulers.computation()),
                ChatUseCase::createUploadImageInfo)
                .flatMap(info -> (Single<BasicResponse<Void>>) useCase.uploadImage(image, (UploadImageInfo) info))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleImageUploadResponse,
                        e ->
                        {
                            hideProgress();
                            handleError(e);
                        }
                ));
    }

    @Override
    public void refreshMessages()
    {
        loadLatestMessages();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled or failed result does nothing. RESULT_OK uploads whatever imageUri currently
        // holds, as set by onSingleImageSelected or createCameraIntent.
        if (resultCode != Activity.RESULT_OK)
            return;

        uploadImage();
    }

    @Override
    public void refresh()
    {
        // Reached from the overlay's cancel button; assumes showImageDialog has already built
        // imageDialog.
        this.imageDialog.onDismiss();
    }

    /**
     * Restores the image URI from the saved instance state.
     *
     * @param savedInstanceState
     *         The saved instance of this fragment
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A URI already present takes precedence over the saved one, and missing state or a
        // missing key leaves it unchanged.
        if (savedInstanceState == null || this.imageUri != null
                || savedInstanceState.getString("uriFilePath") == null)
            return;

        this.imageUri = Uri.parse(savedInstanceState.getString("uriFilePath"));
    }

    /**
     * Blocks the negotiation; the response is handled by {@link #handleBlockResponse}.
     */
    public final void blockNegotiation()
    {
        disposables.add(this.negotiationService.repository.blockConversation(conversation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleBlockResponse,
                        this::handleError));
    }

    /**
     * This method queries the user for camera permissions and if they are granted, it initiates the
     * intent for taking a photo from the camera of the phone.
     */
    public final void openCamera()
    {
        // Only the camera permission is checked, but storage and camera are requested together.
        // The grant comes back under code 3 and calls this method again.
        if (!permissionChecker.hasPermission(Manifest.permission.CAMERA))
        {
            String[] keys = new String[]
                    {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA

                    };
            requestPermissions(keys, 3);
        } else
        {
            // If the file cannot be created, the error is logged and no camera is started.
            try
            {
                Intent intent = createCameraIntent();
                startActivityForResult(intent, 4);
            } catch (IOException | ActivityNotFoundException e)
            {
                logger.recordException(TAG, e.getMessage());
            }
        }
    }

    /**
     * This method queries the user for storage permissions and if they are granted, it shows the
     * picker for selecting an image to upload from the phone's gallery.
     */
    public final void openGallery()
    {
        if (permissionChecker.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            // This authority must match the one createCameraIntent passes to FileProvider.
            BSImagePicker.Builder selector = new BSImagePicker.Builder("com.dalnetra.sneakers.fileprovider");
            selector.setSpanCount(3);
            selector.setGridSpacing(Utils.dp2px(2));
            selector.setPeekHeight(Utils.dp2px(360));
            selector.hideCameraTile();
            selector.hideGalleryTile();

            selector.build().show(getChildFragmentManager(), "picker");
        } else
        {
            // Code 2 routes the grant result back to openGallery.
            String[] keys = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
            requestPermissions(keys, 2);
        }
    }

    /**
     * This method builds the camera intent with an output file in the app's external pictures
     * directory and returns it to the caller.
     *
     * @return The intent for capturing photo from the camera.
     */
    public final Intent createCameraIntent() throws IOException
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // When no app handles image capture, the intent is returned without EXTRA_OUTPUT and
        // imageUri stays unchanged.
        if (intent.resolveActivity(requireActivity().getPackageManager()) != null)
        {
            // The prefix holds the current time as yyyyMMdd_HHmmss in the default locale.
            // createTempFile adds a unique part before ".png" and creates the empty file.
            String imageFileName = "PNG_"
                    + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(
                    new Date()) + "_";
            File storageDirectory = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File photoFile = File.createTempFile(imageFileName, ".png", storageDirectory);
            // imageUri keeps the file form for upload and saved state. The camera app gets a
            // content URI, because file URIs handed to other apps are rejected on newer Android
            // versions.
            imageUri = Uri.fromFile(photoFile);
            String filePath = imageUri.getPath();
            if (filePath != null)
            {
                photoFile = new File(filePath);

                // The authority must belong to a FileProvider declared for the app whose paths
                // cover this directory. Otherwise getUriForFile throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(requireActivity(),
                        "com.dalnetra.sneakers.fileprovider", photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            }
        }
        return intent;
    }

    /**
     * Disables input from the user. It disables the message producing elements as well as the
     * controllers
     */
    public final void disableInput()
    {
        // The colour is only a visual cue; the flags below do the blocking. The options button is
        // hidden rather than made unclickable.
        inputContainer.setBackgroundColor(getResources().getColor(R.color.inactive, null));
        messageInput.setEnabled(false);
        messageInput.setClickable(false);
        attachButton.setClickable(false);
        sendButton.setClickable(false);
        optionsButton.setVisibility(View.GONE);
    }

    /**
     * Loads the messages newer than the newest loaded one, or the latest messages if none are
     * loaded yet.
     */
    public final void loadLatestMessages()
    {
        // chatMessages is kept newest first, so index 0 holds the cursor for newer messages.
        if (!chatMessages.isEmpty())
        {
            ChatUseCase useCase = chatService;
            QueryableChatParameters params = new QueryableChatParameters(
                    conversation.getId(),
                    20,
                    chatMessages.get(0).getCreationTime());

            disposables.add(useCase.chatRemote.getChatHistory(params)
                    .map(response -> useCase.mapChatsToUi(response))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleNewerMessagesResponse
                            , this::handleError
                    ));
        } else
        {
            // With nothing loaded, the current time is the cursor, so the first page is the latest
            // 20 messages.
            String creationTime = idGenerator.getTimestampPattern();
            loadMessagesBefore(creationTime);
        }
    }

    /**
     * Loads the older messages and possibly resets the fetcher status
     *
     * @param result
     *         The paginated chat item result to use.
     */
    public final void handleOlderMessagesResponse(
            BasicResponse<ChatWrapper<UIChat>> result)
    {
        hideProgress();
        if (!result.isSuccess())
            showSnackbar(result.getError().getMessage());
        else
        {
            // Older pages are appended at the end, which keeps the list newest first.
            chatMessages.addAll(result.getResult().getItems());
            adapter.notifyDataSetChanged();
            if (chatMessages.size() <= 20)
                messageList.scrollToPosition(0);
        }
        // True only when the reported total exceeds one page. For example, a total of 20 stops
        // further paging and 21 allows it.
        if (result.isSuccess())
            this.hasMoreMessages =
                    result.getResult().getTotalCount() > 20;
        // Cleared on both success and failure so the scroll listener can request again.
        this.loadingMore = false;
    }

    /**
     * Loads the newer messages
     *
     * @param result
     *         The paginated chat item result to use.
     */
    public final void handleNewerMessagesResponse(BasicResponse<ChatWrapper<UIChat>> result)
    {
        hideProgress();
        if (!result.isSuccess())
            showSnackbar(result.getError().getMessage());
        else
        {
            // Newer messages go in at index 0, keeping the newest first. Paging flags are left
            // untouched.
            chatMessages.addAll(0, result.getResult().getItems());
            adapter.notifyDataSetChanged();
        }
    }
}
