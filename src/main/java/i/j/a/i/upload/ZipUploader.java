/*
 * Uploads a zip archive and returns the raw Retrofit Response without a body.
 */
package i.j.a.i.upload;

import com.dalnetra.sneakers.usecase.utility.model.UploadZip;

import io.reactivex.Single;

import retrofit2.Response;

public interface ZipUploader {

    Single<Response<Void>> uploadZip(UploadZip zip);
}
