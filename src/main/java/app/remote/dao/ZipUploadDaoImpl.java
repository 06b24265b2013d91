package app.remote.dao;

import com.dalnetra.sneakers.usecase.utility.model.UploadZip;

import i.j.a.f.c.utility.FileUploadApi;
import i.j.a.i.upload.ZipUploader;

import l.b.j_2;

import q.e0;
import q.y;

import t.d0;

public class ZipUploadDaoImpl implements ZipUploader {

    public final FileUploadApi zipUploadApi;

    public ZipUploadDaoImpl(FileUploadApi zipUploadApi) {
        this.zipUploadApi = zipUploadApi;
    }

    @Override
    public j_2<d0<Void>> uploadZip(UploadZip upload) {
        // Sends the archive file as application/zip to the URL obtained beforehand, through
        // uploadFileSecondary rather than uploadFile.
        return zipUploadApi.uploadFileSecondary(
                upload.getUrl(),
                new e0(upload.getFile(), y.c("application/zip"))
        );
    }
}
