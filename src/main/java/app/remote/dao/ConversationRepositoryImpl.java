/*
 * Remote conversation repository: lists, fetches, creates, completes, blocks and hides
 * conversations through ConversationApi. Single results go through the inherited mapResponse and
 * commands through toVoidResponse. The list call uses mapConversations, which maps each DTO with
 * modelMapper and then overwrites the enum fields from their DTO ids. The create and complete
 * queries are passed to the API as given.
 */
package app.remote.dao;

import com.dalnetra.sneakers.domain.chat.MessageType;
import com.dalnetra.sneakers.domain.conversation.Conversation;
import com.dalnetra.sneakers.domain.enums.ContextType;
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
import com.dalnetra.sneakers.app.conversation.ConversationRepository;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

import org.modelmapper.ModelMapper;

import retrofit2.Response;

public class ConversationRepositoryImpl extends BaseRemoteDaoImpl implements ConversationRepository {

    public final ConversationApi conversationApi;

    public ConversationRepositoryImpl(
            ApiHolder apiHolder,
            ConversationApi conversationApi,
            ModelMapper subscribeOnThread) {
        super(apiHolder, subscribeOnThread);
        this.conversationApi = conversationApi;
    }

    @Override
    public Single<BasicResponse<Wrapper<Conversation>>> getConversations(PaginationQuery<String> queryable) {
        // The filter, page size and skip count are sent in that order.
        return conversationApi.getConversations(queryable.getFilter(),
                queryable.getResultCount(),
                queryable.getSkipCount()).flatMap(this::mapConversations);
    }

    @Override
    public Single<BasicResponse<Conversation>> getConversation(Conversation conversation) {
        // Only the id of the passed conversation is used; the returned object is mapped from the
        // server reply, not copied from the argument.
        return conversationApi.getConversationById(conversation.getId())
                .flatMap(response -> mapResponse(response, Conversation.class));
    }

    @Override
    public Single<BasicResponse<Conversation>> createConversation(CreateConversationQuery queryable) {
        return conversationApi.createConversation(queryable)
                .flatMap(response -> mapResponse(response, Conversation.class));
    }

    @Override
    public Single<BasicResponse<Void>> completeConversation(CompleteConversationQuery queryable) {
        return conversationApi.completeConversation(queryable).flatMap(this::toVoidResponse);
    }

    @Override
    public Single<BasicResponse<Void>> blockConversation(Conversation conversation) {
        // Blocking a conversation calls the block endpoint with the conversation id.
        return conversationApi.blockConversation(conversation.getId()).flatMap(this::toVoidResponse);
    }

    @Override
    public Single<BasicResponse<Void>> deleteConversation(Conversation conversation) {
        // Deleting a conversation from the list calls the hide endpoint with the conversation id.
        return conversationApi.hideConversation(conversation.getId()).flatMap(this::toVoidResponse);
    }

    /**
     * Same shape as the other list mappers: checkError runs first, so an error becomes a failed
     * Single with its message; then a null body gives a BasicResponse built with false; otherwise
     * each item is mapped.
     */
    public final Single<BasicResponse<Wrapper<Conversation>>> mapConversations(
            Response<BasicResponse<ConversationWrapperDto>> response) {
        ErrorResponse error = checkError(response);
        if (error != null) {
            return Single.error(new Throwable(error.getMessage()));
        }
        if (response.body() == null) {
            return Single.just(new BasicResponse<>(false));
        }
        List<Conversation> conversations = new ArrayList<>();
        for (ConversationDto conversationDto : response.body().getResult().getItems()) {
            Conversation conversation = modelMapper.map(conversationDto, Conversation.class);
            // ContextType is looked up by position: the DTO id is an index into values(), so id 0
            // is the first declared constant, and an id at or past the number of constants throws
            // ArrayIndexOutOfBoundsException.
            conversation.setContextType(ContextType.values()[conversationDto.getContextTypeDto().getId()]);

            // The last message's type is set only when the DTO carries a last message;
            // getLastMessage() is dereferenced, so this relies on the mapper having created that
            // message from the DTO.
            if (conversationDto.getLastMessage() != null) {
                conversation.getLastMessage().setMessageType(MessageType
                        .valueOf(Integer.valueOf(conversationDto.getLastMessage().getType().getId())));
            }
            conversations.add(conversation);
        }
        // The total count is boxed from the server result and kept apart from the size of the
        // list.
        return Single.just(new BasicResponse<>(
                new Wrapper<>(Integer.valueOf(response.body().getResult().getTotalCount()), conversations)));

    }
}
