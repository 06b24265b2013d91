/*
 * Sends a zip archive from disk to a given upload URL through the secondary upload endpoint,
 * labelled application/zip, and returns the raw Retrofit response.
 */
package app.remote.dao;

import com.dalnetra.sneakers.usecase.utility.model.UploadZip;

import i.j.a.f.c.utility.FileUploadApi;
import i.j.a.i.upload.ZipUploader;

import io.reactivex.Single;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class ZipUploadDaoImpl implements ZipUploader {

    public final FileUploadApi zipUploadApi;

    public ZipUploadDaoImpl(FileUploadApi zipUploadApi) {
        this.zipUploadApi = zipUploadApi;
    }

    @Override
    public Single<Response<Void>> uploadZip(UploadZip upload) {
        // The body is read from the file passed in, so the file must still exist when the request
        // runs.
        return zipUploadApi.uploadFileSecondary(
                upload.getUrl(),
                RequestBody.create(upload.getFile(), MediaType.parse("application/zip"))
        );
    }
}
