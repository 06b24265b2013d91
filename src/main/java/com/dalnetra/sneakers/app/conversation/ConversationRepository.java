/*
 * Declares the remote conversation calls, each a Single of the server's BasicResponse envelope.
 * Listing is paged through a String-keyed PaginationQuery and returns a Wrapper, while creation
 * and completion take their own query objects.
 */
package com.dalnetra.sneakers.app.conversation;

import com.dalnetra.sneakers.domain.conversation.Conversation;
import com.dalnetra.sneakers.repository.remote.conversations.dto.CompleteConversationQuery;
import com.dalnetra.sneakers.repository.remote.conversations.dto.CreateConversationQuery;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.usecase.PaginationQuery;

import io.reactivex.Single;

/**
 * Remote conversation calls, implemented by app.remote.dao.ConversationRepositoryImpl.
 */
public interface ConversationRepository {

    Single<BasicResponse<Wrapper<Conversation>>> getConversations(PaginationQuery<String> query);

    /**
     * Takes the whole Conversation rather than an id, as do blocking and deletion below.
     */
    Single<BasicResponse<Conversation>> getConversation(Conversation conversation);

    Single<BasicResponse<Conversation>> createConversation(CreateConversationQuery query);

    /**
     * Completion, blocking and deletion yield Void, so callers act only on the envelope's outcome.
     */
    Single<BasicResponse<Void>> completeConversation(CompleteConversationQuery query);

    Single<BasicResponse<Void>> blockConversation(Conversation conversation);

    Single<BasicResponse<Void>> deleteConversation(Conversation conversation);
}
