package com.dalnetra.sneakers.app.conversation;

import com.dalnetra.sneakers.domain.conversation.Conversation;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.conversations.dto.CreateConversationQuery;

import app.chat.message.ChatRefreshListener;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Conversation calls for the screens, and the state that routes an incoming push message to the
 * conversation list while it is showing.
 */
public class ConversationService {
    public final ConversationRepository repository;
    /** True while the conversation list is showing. */
    public boolean inForeground;
    /** Refreshes the conversation list. */
    public ChatRefreshListener listener;

    public ConversationService(ConversationRepository repository) {
        this.repository = repository;
    }

    public Single<BasicResponse<Conversation>> createConversation(CreateConversationQuery query) {
        return repository.createConversation(query).subscribeOn(Schedulers.io());
    }
}
