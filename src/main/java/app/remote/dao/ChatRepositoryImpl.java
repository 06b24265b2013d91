/*
 * Remote data source for chat: each call goes through ChatApi and turns the Retrofit response into
 * a BasicResponse, either with the base class helpers (mapResponse, toVoidResponse) or with the
 * local mapChatResponse. Outgoing models become DTOs through the inherited modelMapper, and
 * incoming chat DTOs are mapped back to Chat objects. Both message-list calls take the
 * conversation id, page size and date from QueryableChatParameters and share mapChatResponse.
 */
package app.remote.dao;

import com.dalnetra.sneakers.domain.chat.Chat;
import com.dalnetra.sneakers.domain.chat.MessageType;
import com.dalnetra.sneakers.domain.conversation.Message;
import com.dalnetra.sneakers.repository.remote.chat.dto.ChatDto;
import com.dalnetra.sneakers.repository.remote.chat.dto.SendMessageDto;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.ErrorResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.chat.model.ChatWrapper;
import com.dalnetra.sneakers.usecase.chat.model.QueryableChatParameters;
import com.dalnetra.sneakers.usecase.chat.model.UIMessageImage;
import com.dalnetra.sneakers.usecase.utility.model.UploadImageUrl;

import app.remote.base.ApiHolder;
import app.remote.chat.ChatApi;
import app.chat.ChatRemoteSource;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

import org.apache.commons.io.FilenameUtils;
import org.modelmapper.ModelMapper;

import retrofit2.Response;

public class ChatRepositoryImpl extends BaseRemoteDaoImpl implements ChatRemoteSource {
    public final ChatApi chatApi;

    public ChatRepositoryImpl(ApiHolder apiHolder, ChatApi chatApi, ModelMapper subscribeOnThread) {
        super(apiHolder, subscribeOnThread);
        this.chatApi = chatApi;
    }

    @Override
    public Single<BasicResponse<UploadImageUrl>> uploadImage(UIMessageImage image) {
        String conversationId = image.getConversationId();
        // getExtension takes the text after the last dot of the URI, e.g. "photo.jpg" gives "jpg",
        // or an empty string when there is no dot; it is sent with the conversation id to request
        // an upload URL.
        String imageExtension = FilenameUtils.getExtension(image.getImageUri());
        return chatApi.getMessageImageUploadUrl(conversationId, imageExtension)
                .flatMap(response -> mapResponse(response, UploadImageUrl.class));
    }

    @Override
    public Single<BasicResponse<Void>> sendMessage(Message message) {
        SendMessageDto messageDto = modelMapper.map(message, SendMessageDto.class);
        // The wire type is the enum's ordinal, so it follows the declaration order of the
        // MessageType constants; reordering them changes the number that is sent.
        messageDto.setType(message.getMessageType().ordinal());
        return chatApi.sendMessage(messageDto).flatMap(this::toVoidResponse);
    }

    @Override
    public Single<BasicResponse<ChatWrapper<Chat>>> getChats(QueryableChatParameters chatParameters) {
        // getChats uses the old-messages endpoint; getChatHistory below uses the new-messages
        // endpoint with the same three parameters in the same order.
        return chatApi.getOldMessages(chatParameters.getConversationId(),
                chatParameters.getMaxResultCount(),
                chatParameters.getDateTime()
        ).flatMap(this::mapChatResponse);
    }

    @Override
    public Single<BasicResponse<ChatWrapper<Chat>>> getChatHistory(QueryableChatParameters chatParameters) {
        return chatApi.getNewMessages(chatParameters.getConversationId(),
                chatParameters.getMaxResultCount(),
                chatParameters.getDateTime()
        ).flatMap(this::mapChatResponse);
    }

    /**
     * Order matters: an error found by checkError becomes a failed Single carrying its message
     * before the body is read; a missing body yields a BasicResponse built with false; otherwise
     * every item is mapped and wrapped together with the server's total count.
     */
    public final Single<BasicResponse<ChatWrapper<Chat>>> mapChatResponse(
            Response<BasicResponse<Wrapper<ChatDto>>> response) {
        ErrorResponse error = checkError(response);
        if (error != null) {
            return Single.error(new Throwable(error.getMessage()));
        }
        if (response.body() == null) {
            return Single.just(new BasicResponse<>(false));
        }
        ChatWrapper<Chat> wrapper;
        List<Chat> chats = new ArrayList<>();
        // Assumes that a non-null body has a result with an item list; chats keep the order in
        // which the server listed them.
        for (ChatDto chatDto : response.body().getResult().getItems()) {
            Chat chat = modelMapper.map(chatDto, Chat.class);
            // The type is set after the mapper runs, from the DTO's type id, so a type the mapper
            // copied is replaced.
            chat.setType(MessageType.valueOf(Integer.valueOf(chatDto.getType().getId())));
            chats.add(chat);
        }

        // The total count comes from the server result, not from chats.size(), so the two need not
        // be equal.
        wrapper = new ChatWrapper<>(response.body().getResult().getTotalCount(), chats);


        return Single.just(new BasicResponse<>(wrapper));
    }
}
