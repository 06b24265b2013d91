package app.remote.dao;

import com.dalnetra.sneakers.domain.chat.MessageType;
import com.dalnetra.sneakers.domain.conversation.Conversation;
import com.dalnetra.sneakers.repository.remote.conversations.dto.CompleteConversationQuery;
import com.dalnetra.sneakers.repository.remote.conversations.dto.ConversationDto;
import com.dalnetra.sneakers.repository.remote.conversations.dto.ConversationWrapperDto;
import com.dalnetra.sneakers.repository.remote.conversations.dto.CreateConversationQuery;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.ErrorResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;

import app.remote.base.ApiHolder;
import app.remote.conversations.ConversationApi;
import app.conversation.ConversationRepository;

import java.util.ArrayList;
import java.util.List;

import l.b.j_2;

import s.d.d;

import t.d0;

public class ConversationRepositoryImpl extends BaseRemoteDao implements ConversationRepository {

    public final ConversationApi conversationApi;

    public ConversationRepositoryImpl(
            ApiHolder apiHolder,
            ConversationApi conversationApi,
            d subscribeOnThread) {
        super(apiHolder, subscribeOnThread);
        this.conversationApi = conversationApi;
    }

    @Override
    public j_2<BasicResponse<Wrapper<Conversation>>> getConversations(PaginationQuery<String> queryable) {
        return conversationApi.getConversations(queryable.getFilter(),
                queryable.getResultCount(),
                queryable.getSkipCount()).h(this::mapConversations);
    }

    @Override
    public j_2<BasicResponse<Conversation>> getConversation(Conversation conversation) {
        return conversationApi.getConversationById(conversation.getId())
                .h(response -> mapResponse(response, Conversation.class));
    }

    @Override
    public j_2<BasicResponse<Conversation>> createConversation(CreateConversationQuery queryable) {
        return conversationApi.createConversation(queryable)
                .h(response -> mapResponse(response, Conversation.class));
    }

    @Override
    public j_2<BasicResponse<Void>> completeConversation(CompleteConversationQuery queryable) {
        return conversationApi.completeConversation(queryable).h(this::toVoidResponse);
    }

    @Override
    public j_2<BasicResponse<Void>> deleteConversation(Conversation conversation) {
        // Deleting a conversation calls the block endpoint with the conversation id.
        return conversationApi.blockConversation(conversation.getId()).h(this::toVoidResponse);
    }

    @Override
    public j_2<BasicResponse<Void>> closeConversation(Conversation conversation) {
        // Closing a conversation calls the hide endpoint with the conversation id.
        return conversationApi.hideConversation(conversation.getId()).h(this::toVoidResponse);
    }

    /**
     * Same order as the other list mappers. Error check first, then a missing body gives an
     * unsuccessful response. Items are mapped only when a body exists.
     */
    public final j_2<BasicResponse<Wrapper<Conversation>>> mapConversations(
            d0<BasicResponse<ConversationWrapperDto>> response) {
        ErrorResponse error = checkError(response);
        if (error != null) {
            return j_2.g(new Throwable(error.getMessage()));
        }
        if (response.b == null) {
            return j_2.i(new BasicResponse<>(false));
        }
        List<Conversation> conversations = new ArrayList<>();
        for (ConversationDto conversationDto : response.b.getResult().getItems()) {
            Conversation conversation = DtoMapper.map(conversationDto, Conversation.class);

            // Guarded on the DTO's last message. When the DTO has one, the mapped conversation's
            // last message must be non-null, or setMessageType throws.
            if (conversationDto.getLastMessage() != null) {
                conversation.getLastMessage().setMessageType(MessageType
                        .valueOf(Integer.valueOf(conversationDto.getLastMessage().getType().getId())));
            }
            conversations.add(conversation);
        }
        return j_2.i(new BasicResponse<>(
                new Wrapper<>(Integer.valueOf(response.b.getResult().getTotalCount()), conversations)));

    }
}
