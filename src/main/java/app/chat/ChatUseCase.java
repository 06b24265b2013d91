/*
 * Coordinates the chat: maps fetched chats into UI models flagged with whether the session user
 * sent them, and runs the image-message path. That path pairs an upload URL with a prepared image,
 * uploads the image, builds a MEDIA message from the URL path and image size, then sends it
 * through the remote source on the IO scheduler. equals, hashCode and toString cover all seven
 * fields, including the mutable conversation id and listener.
 */
package app.chat;

import com.dalnetra.sneakers.domain.chat.Chat;
import com.dalnetra.sneakers.domain.chat.MessageType;
import com.dalnetra.sneakers.domain.conversation.Message;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.chat.model.ChatWrapper;
import com.dalnetra.sneakers.usecase.chat.model.UIChat;
import com.dalnetra.sneakers.usecase.chat.model.UIMessageImage;
import com.dalnetra.sneakers.usecase.chat.model.UploadImageInfo;
import com.dalnetra.sneakers.usecase.utility.model.UploadImageUrl;

import app.auth.AuthSessionStore;
import app.chat.message.ChatRefreshListener;
import app.image.ImageSource;
import app.image.PreparedImage;
import i.j.a.i.upload.ChatImageUploader;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

import org.modelmapper.ModelMapper;

import retrofit2.Response;

public class ChatUseCase {
    public final ChatRemoteSource chatRemote;
    public final AuthSessionStore authLocal;
    public final ModelMapper modelMapper;
    public final ChatImageUploader uploadImageDao;
    public final ImageSource imagePreparation;

    /**
     * These two fields are mutable and take part in equals and hashCode, so changing them changes
     * the object's hash.
     */
    public String activeConversationId;
    public ChatRefreshListener newMessageArrivedListener;

    public ChatUseCase(ChatRemoteSource chatRemote,
                       AuthSessionStore authLocal,
                       ModelMapper modelMapper,
                       ChatImageUploader uploadImageDao,
                       ImageSource imagePreparation) {
        this.chatRemote = chatRemote;
        this.authLocal = authLocal;
        this.modelMapper = modelMapper;
        this.uploadImageDao = uploadImageDao;
        this.imagePreparation = imagePreparation;
    }

    /**
     * Builds a new response around a new wrapper, keeping the original total count but replacing
     * each Chat with its mapped UIChat.
     */
    public final BasicResponse<ChatWrapper<UIChat>> mapChatsToUi(BasicResponse<ChatWrapper<Chat>> response) {
        List<UIChat> uiItems  = new ArrayList<>();
        for (Chat chat : response.getResult().getItems()) {
            UIChat uiChat = modelMapper.map(chat, UIChat.class);
            // The session's user id is read once per chat; a chat counts as sent by the logged-in
            // user when it equals the id of the message's creator.
            uiChat.setLoggedUserSender(this.authLocal.getUserId() == chat.getMessageCreator().getId());
            uiItems.add(uiChat);
        }
        // The total count is copied unchanged, so paging stays based on the server's count even
        // though the items are new UI objects.
        ChatWrapper wrapper = new ChatWrapper(response.getResult().getTotalCount(), uiItems);
        return new BasicResponse<>(wrapper);
    }
    /**
     * Static so it can pair an upload-URL response with a prepared image; the response result is
     * cast to UploadImageUrl.
     */
    public static UploadImageInfo createUploadImageInfo(BasicResponse uploadImageUrlResponse, PreparedImage preparedImage) {
        UploadImageUrl url = (UploadImageUrl) uploadImageUrlResponse.getResult();
        return new UploadImageInfo(url, preparedImage);
    }

    /**
     * The message stores the upload URL's path, not the image data, together with the prepared
     * image's width and height so receivers know its size.
     */
    public Message createMessage(UploadImageInfo uploadImageInfo,
                          UIMessageImage uiMessageImage, Response imageUploadResult) {
        String conversationId = uiMessageImage.getConversationId();
        return new Message(conversationId,
                uploadImageInfo.getUploadImageUrl().getPath(),
                MessageType.MEDIA,
                uploadImageInfo.getPreparedImage().width,
                uploadImageInfo.getPreparedImage().height);
    }

    /**
     * Uploads first, then builds and sends the message only on a successful HTTP response; a
     * failed upload or send ends the Single with an error.
     */
    public SingleSource uploadImage(UIMessageImage uiMessageImage, UploadImageInfo uploadImageInfo) {
        return this.uploadImageDao.uploadChatImage(uploadImageInfo)
                .map(imageUploadResult -> {
                    // Retrofit's isSuccessful is true only for 2xx codes, so e.g. a 413 becomes an
                    // IllegalStateException reading "Image upload failed with HTTP status 413" and
                    // no message is sent.
                    if (!imageUploadResult.isSuccessful()) {
                        throw new IllegalStateException("Image upload failed with HTTP status " + imageUploadResult.code());
                    }
                    return createMessage(uploadImageInfo, uiMessageImage, imageUploadResult);
                })
                .flatMap(this::sendMessage);
    }

    /**
     * Subscribed on the IO scheduler so the network call does not run on the subscriber's thread.
     */
    public Single<BasicResponse<Void>> sendMessage(Message message) {
        return this.chatRemote.sendMessage(message).subscribeOn(Schedulers.io());
    }

    /**
     * Two instances are equal only when all seven fields match by equals, with two nulls counting
     * as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ChatUseCase)) {
            return false;
        } else {
            ChatUseCase other = (ChatUseCase) o;
            // Each labelled block breaks out when the pair of fields matches, including when both
            // are null; falling through to the return means a mismatch.
            label73: {
                ChatRemoteSource this$chatRemoteDao = this.chatRemote;
                ChatRemoteSource other$chatRemoteDao = other.chatRemote;
                if (this$chatRemoteDao == null) {
                    if (other$chatRemoteDao == null) {
                        break label73;
                    }
                } else if (this$chatRemoteDao.equals(other$chatRemoteDao)) {
                    break label73;
                }

                return false;
            }

            label66: {
                AuthSessionStore this$authLocal = this.authLocal;
                AuthSessionStore other$authLocal = other.authLocal;
                if (this$authLocal == null) {
                    if (other$authLocal == null) {
                        break label66;
                    }
                } else if (this$authLocal.equals(other$authLocal)) {
                    break label66;
                }

                return false;
            }

            label59: {
                ModelMapper this$modelMapper = this.modelMapper;
                ModelMapper other$modelMapper = other.modelMapper;
                if (this$modelMapper == null) {
                    if (other$modelMapper == null) {
                        break label59;
                    }
                } else if (this$modelMapper.equals(other$modelMapper)) {
                    break label59;
                }

                return false;
            }

            label52: {
                ChatImageUploader this$uploadImageDao = this.uploadImageDao;
                ChatImageUploader other$uploadImageDao = other.uploadImageDao;
                if (this$uploadImageDao == null) {
                    if (other$uploadImageDao == null) {
                        break label52;
                    }
                } else if (this$uploadImageDao.equals(other$uploadImageDao)) {
                    break label52;
                }

                return false;
            }

            label45: {
                ImageSource this$imagePreparation = this.imagePreparation;
                ImageSource other$imagePreparation = other.imagePreparation;
                if (this$imagePreparation == null) {
                    if (other$imagePreparation == null) {
                        break label45;
                    }
                } else if (this$imagePreparation.equals(other$imagePreparation)) {
                    break label45;
                }

                return false;
            }

            // The conversation id is compared by string equality, so two use cases with the same
            // dependencies differ while their active conversations differ.
            label38: {
                String this$currentActiveConversation = this.activeConversationId;
                String other$currentActiveConversation = other.activeConversationId;
                if (this$currentActiveConversation == null) {
                    if (other$currentActiveConversation == null) {
                        break label38;
                    }
                } else if (this$currentActiveConversation.equals(other$currentActiveConversation)) {
                    break label38;
                }

                return false;
            }

            // The last field needs no block: its null-safe comparison is the final result.
            ChatRefreshListener this$newMessageArrivedListener = this.newMessageArrivedListener;
            ChatRefreshListener other$newMessageArrivedListener = other.newMessageArrivedListener;
            return this$newMessageArrivedListener == null
                    ? other$newMessageArrivedListener == null
                    : this$newMessageArrivedListener.equals(other$newMessageArrivedListener);
        }
    }

    /**
     * Uses the same seven fields as equals, so equal objects hash equally.
     */
    @Override
    public int hashCode() {
        int result = 1;
        ChatRemoteSource $chatRemoteDao = this.chatRemote;
        // Each step multiplies by 59 and adds the field's hash, or 43 for null; with a null first
        // field, 1*59+43 gives 102.
        result = result * 59 + ($chatRemoteDao == null ? 43 : $chatRemoteDao.hashCode());
        AuthSessionStore $authLocal = this.authLocal;
        result = result * 59 + ($authLocal == null ? 43 : $authLocal.hashCode());
        ModelMapper $modelMapper = this.modelMapper;
        result = result * 59 + ($modelMapper == null ? 43 : $modelMapper.hashCode());
        ChatImageUploader $uploadImageDao = this.uploadImageDao;
        result = result * 59 + ($uploadImageDao == null ? 43 : $uploadImageDao.hashCode());
        ImageSource $imagePreparation = this.imagePreparation;
        result = result * 59 + ($imagePreparation == null ? 43 : $imagePreparation.hashCode());
        String $currentActiveConversation = this.activeConversationId;
        result = result * 59 + ($currentActiveConversation == null ? 43 : $currentActiveConversation.hashCode());
        ChatRefreshListener $newMessageArrivedListener = this.newMessageArrivedListener;
        result = result * 59 + ($newMessageArrivedListener == null ? 43 : $newMessageArrivedListener.hashCode());
        return result;
    }

    /**
     * The labels differ from the field names, e.g. chatRemote prints as chatRemoteDao and
     * activeConversationId as currentActiveConversation.
     */
    @Override
    public String toString() {
        return "ChatUseCase(chatRemoteDao=" + this.chatRemote + ", authenticationLocalDao=" + this.authLocal + ", modelMapper=" + this.modelMapper + ", uploadImageDao=" + this.uploadImageDao + ", imagePreparation=" + this.imagePreparation + ", currentActiveConversation=" + this.activeConversationId + ", newMessageArrivedListener=" + this.newMessageArrivedListener + ")";
    }
}
