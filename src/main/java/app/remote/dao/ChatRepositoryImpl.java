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

import l.b.j_2;

import s.b.a.a.b;
import s.d.d;

import t.d0;

public class ChatRepositoryImpl extends BaseRemoteDao implements ChatRemoteSource {
    public final ChatApi chatApi;

    public ChatRepositoryImpl(ApiHolder apiHolder, ChatApi chatApi, d subscribeOnThread) {
        super(apiHolder, subscribeOnThread);
        this.chatApi = chatApi;
    }

    @Override
    public j_2<BasicResponse<UploadImageUrl>> uploadImage(UIMessageImage image) {
        String conversationId = image.getConversationId();
        String imageExtension = b.a(image.getImageUri());
        // Only asks for an upload URL for this conversation and extension. No image bytes are sent
        // here.
        return chatApi.getMessageImageUploadUrl(conversationId, imageExtension)
                .h(response -> mapResponse(response, UploadImageUrl.class));
    }

    @Override
    public j_2<BasicResponse<Void>> sendMessage(Message message) {
        SendMessageDto messageDto = DtoMapper.map(message, SendMessageDto.class);
        // The wire type is the enum ordinal, so reordering MessageType constants changes the value
        // sent.
        messageDto.setType(message.getMessageType().ordinal());
        return chatApi.sendMessage(messageDto).h(this::toVoidResponse);
    }

    @Override
    public j_2<BasicResponse<ChatWrapper<Chat>>> getChats(QueryableChatParameters chatParameters) {
        return chatApi.getOldMessages(chatParameters.getConversationId(),
                chatParameters.getMaxResultCount(),
                chatParameters.getDateTime()
        ).h(this::mapChatResponse);
    }

    @Override
    public j_2<BasicResponse<ChatWrapper<Chat>>> getChatHistory(QueryableChatParameters chatParameters) {
        return chatApi.getNewMessages(chatParameters.getConversationId(),
                chatParameters.getMaxResultCount(),
                chatParameters.getDateTime()
        ).h(this::mapChatResponse);
    }

    /**
     * Shared by getChats and getChatHistory. An error body becomes a Throwable with its message. A
     * missing body becomes an unsuccessful BasicResponse. Only a present body is mapped.
     */
    public final j_2<BasicResponse<ChatWrapper<Chat>>> mapChatResponse(
            d0<BasicResponse<Wrapper<ChatDto>>> response) {
        ErrorResponse error = checkError(response);
        if (error != null) {
            return j_2.g(new Throwable(error.getMessage()));
        }
        if (response.b == null) {
            return j_2.i(new BasicResponse<>(false));
        }
        ChatWrapper<Chat> wrapper;
        List<Chat> chats = new ArrayList<>();
        // An empty items list gives an empty chat list. The server total count is still passed
        // through.
        for (ChatDto chatDto : response.b.getResult().getItems()) {
            Chat chat = DtoMapper.map(chatDto, Chat.class);
            // The type is set after DtoMapper runs, from the DTO's type id, so a type the mapper
            // copied is replaced.
            chat.setType(MessageType.valueOf(Integer.valueOf(chatDto.getType().getId())));
            chats.add(chat);
        }

        // The total count comes from the server and can be larger than chats.size() when results
        // are paged.
        wrapper = new ChatWrapper<>(response.b.getResult().getTotalCount(), chats);


        return j_2.i(new BasicResponse<>(wrapper));
    }
}
