/*
 * Declares Retrofit calls for one conversation's messages: reading newer or older pages, sending a
 * message, and getting an image upload URL. Each call returns a Single of Response, so HTTP
 * failures arrive as emitted responses to be checked, not as errors.
 */
package app.remote.chat;

import com.dalnetra.sneakers.repository.remote.chat.dto.ChatDto;
import com.dalnetra.sneakers.repository.remote.chat.dto.SendMessageDto;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.dto.Wrapper;
import com.dalnetra.sneakers.repository.remote.utility.dto.UploadImageUrlDto;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ChatApi {
    /**
     * getNewMessages and getOldMessages send identical query names and differ only by path. The
     * DateTime string is passed verbatim, so its format is the caller's choice.
     */
    @GET("services/app/Messaging/GetNewMessagesForConversation")
    Single<Response<BasicResponse<Wrapper<ChatDto>>>> getNewMessages(@Query("ConversationId") String id,
                                                                            @Query("MaxResultCount") int maxResultCount,
                                                                            @Query("DateTime") String dateTime);
    @GET("services/app/Messaging/GetOldMessagesForConversation")
    Single<Response<BasicResponse<Wrapper<ChatDto>>>> getOldMessages(@Query("ConversationId") String id,
                                                                            @Query("MaxResultCount") int maxResultCount,
                                                                            @Query("DateTime") String dateTime);
    /**
     * Sends the SendMessageDto as a JSON body and expects no typed result, only a
     * BasicResponse<Void>.
     */
    @POST("services/app/Messaging/SendMessage")
    Single<Response<BasicResponse<Void>>> sendMessage(@Body SendMessageDto sendMessageDto);

    /**
     * Query names are sent exactly as written, so this call uses lowercase conversationId while
     * the reads above use ConversationId.
     */
    @GET("services/app/Messaging/MessageImageUploadUrl")
    Single<Response<BasicResponse<UploadImageUrlDto>>> getMessageImageUploadUrl(@Query("conversationId") String conversationId,
                                                                                 @Query("extension") String extension);
}
