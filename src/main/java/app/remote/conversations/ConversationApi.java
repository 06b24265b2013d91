/*
 * Declares Retrofit calls on messaging conversations: paged listing with a text filter, lookup by
 * id, creation, completion, hiding and blocking. Create and complete send JSON bodies. Hide and
 * block carry only a conversationId query value. All return a Single of Response, leaving status
 * and BasicResponse checks to the caller.
 */
package app.remote.conversations;

import com.dalnetra.sneakers.repository.remote.conversations.dto.CompleteConversationQuery;
import com.dalnetra.sneakers.repository.remote.conversations.dto.ConversationDto;
import com.dalnetra.sneakers.repository.remote.conversations.dto.ConversationWrapperDto;
import com.dalnetra.sneakers.repository.remote.conversations.dto.CreateConversationQuery;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ConversationApi {
    /**
     * Returns a ConversationWrapperDto instead of the generic Wrapper used elsewhere. A null
     * filter omits the Filter parameter, while both int paging values are always sent.
     */
    @GET("services/app/Messaging/GetConversations")
    Single<Response<BasicResponse<ConversationWrapperDto>>> getConversations(@Query("Filter") String filter,
                                                                                      @Query("MaxResultCount") int maxResultCount,
                                                                                      @Query("SkipCount") int skipCount);

    @GET("services/app/Messaging/GetConversationById")
    Single<Response<BasicResponse<ConversationDto>>> getConversationById(@Query("id") String id);

    /**
     * Serializes the CreateConversationQuery as the JSON body and returns the resulting
     * ConversationDto.
     */
    @POST("services/app/Messaging/CreateConversation")
    Single<Response<BasicResponse<ConversationDto>>> createConversation(@Body CreateConversationQuery query);

    @POST("services/app/Messaging/CompleteConversation")
    Single<Response<BasicResponse<Void>>> completeConversation(@Body CompleteConversationQuery query);

    /**
     * Hide and block are POSTs with no request body. The conversation is named only by the
     * conversationId query value.
     */
    @POST("services/app/Messaging/HideConversation")
    Single<Response<BasicResponse<Void>>> hideConversation(@Query("conversationId") String conversationId);

    @POST("services/app/Messaging/BlockConversation")
    Single<Response<BasicResponse<Void>>> blockConversation(@Query("conversationId") String conversationId);
}
