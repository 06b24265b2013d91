package app.chat;

import com.dalnetra.sneakers.domain.chat.Chat;
import com.dalnetra.sneakers.domain.conversation.Message;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.chat.model.ChatWrapper;
import com.dalnetra.sneakers.usecase.chat.model.QueryableChatParameters;
import com.dalnetra.sneakers.usecase.chat.model.UIMessageImage;
import com.dalnetra.sneakers.usecase.utility.model.UploadImageUrl;

import l.b.j_2;

/**
 * getChats and getChatHistory take the same query parameters and return the same wrapper. The
 * upload URL path from uploadImage later becomes a media message's content.
 */
public interface ChatRemoteSource {

    j_2<BasicResponse<Void>> sendMessage(Message message);

    j_2<BasicResponse<ChatWrapper<Chat>>> getChats(QueryableChatParameters queryableChatParameters);

    j_2<BasicResponse<UploadImageUrl>> uploadImage(UIMessageImage uiMessageImage);

    j_2<BasicResponse<ChatWrapper<Chat>>> getChatHistory(QueryableChatParameters queryableChatParameters);
}
