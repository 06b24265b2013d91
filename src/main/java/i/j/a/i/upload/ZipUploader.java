package i.j.a.i.upload;

import com.dalnetra.sneakers.usecase.utility.model.UploadZip;

import l.b.j_2;

import t.d0;

/**
 * The response has a Void body, so callers get no payload.
 */
public interface ZipUploader {

    j_2<d0<Void>> uploadZip(UploadZip zip);
}
