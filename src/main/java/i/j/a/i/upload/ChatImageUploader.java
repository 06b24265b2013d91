package i.j.a.i.upload;

import com.dalnetra.sneakers.usecase.chat.model.UploadImageInfo;

import l.b.j_2;

import t.d0;

/**
 * The response has a Void body, so callers get no payload.
 */
public interface ChatImageUploader {
    j_2<d0<Void>> uploadChatImage(UploadImageInfo chatImageInfo);
}
