/*
 * Declares the remote chat calls: sending a message, fetching chats and chat history as paged
 * wrappers, and obtaining an upload URL for a message image.
 */
package app.chat;

import com.dalnetra.sneakers.domain.chat.Chat;
import com.dalnetra.sneakers.domain.conversation.Message;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.chat.model.ChatWrapper;
import com.dalnetra.sneakers.usecase.chat.model.QueryableChatParameters;
import com.dalnetra.sneakers.usecase.chat.model.UIMessageImage;
import com.dalnetra.sneakers.usecase.utility.model.UploadImageUrl;

import io.reactivex.Single;

public interface ChatRemoteSource {

    Single<BasicResponse<Void>> sendMessage(Message message);

    Single<BasicResponse<ChatWrapper<Chat>>> getChats(QueryableChatParameters queryableChatParameters);

    /**
     * Returns only the upload URL; the image bytes are sent separately by ChatUseCase through its
     * image uploader.
     */
    Single<BasicResponse<UploadImageUrl>> uploadImage(UIMessageImage uiMessageImage);

    Single<BasicResponse<ChatWrapper<Chat>>> getChatHistory(QueryableChatParameters queryableChatParameters);
}
