/*
 * Serves model metadata from an in-memory map or from the remote SneakerRepository. On the remote
 * path, the model's files must exist under the app's files directory before the result is cached.
 * getModelMetadata races the cached value against the remote call, and the remote path runs
 * downloadModel on the io scheduler. downloadModel downloads and unzips only when the model folder
 * is missing, then records the metadata in modelCache.
 */
package i.j.a.i.repository;

import android.content.Context;

import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.sneaker.model.ModelMetadata;

import app.editor.imageoptions.FileUtils;
import app.logging.CrashLogger;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class ModelRepository {

    public final SneakerRepository sneakerRepository;
    public final CrashLogger logger;
    public final Context context;

    /**
     * Synchronized because downloadModel writes to it on an io thread while getModelMetadata reads
     * it on the caller's thread.
     */
    public final Map<String, ModelMetadata> modelCache = Collections.synchronizedMap(new HashMap<>());

    public ModelRepository(SneakerRepository sneakerRepository, CrashLogger logger, Context context) {
        this.sneakerRepository = sneakerRepository;
        this.logger = logger;
        this.context = context;
    }

    public Single<BasicResponse<ModelMetadata>> getModelMetadata(String id) {
        // Emits the cached entry (if any) first, then the remote response.
        Single memory = modelCache.containsKey(id) ? Single.just(new BasicResponse(modelCache.get(id))) : Single.never();

        // ambWith subscribes to both sources and keeps only the first one to emit. On a cache
        // miss, Single.never lets the remote source win; a cached Single.just emits at once.
        return memory.ambWith(sneakerRepository.getModelMetadata(id)
                .map(basicResponse -> downloadModel(basicResponse, id))
                .subscribeOn(Schedulers.io()));
    }

    public final BasicResponse<ModelMetadata> downloadModel(BasicResponse<ModelMetadata> basicResponse, String modelId) {
        if (!basicResponse.isSuccess()) {
            return basicResponse;
        }

        // The folder is the part of modelUrl before its first slash, so "abc/model.obj" gives
        // "/Unique/abc". A modelUrl with no slash makes indexOf return -1, and substring then
        // throws.
        String modelPath = "/Unique/" + basicResponse.getResult().getModelUrl().substring(0, basicResponse.getResult().getModelUrl().indexOf('/'));
        File file = new File(context.getFilesDir() + modelPath);
        if (!file.exists()) {
            try {
                // Downloads from downloadUrl into Unique.zip in the files directory, passing
                // "/Unique" as the unpack target.
                FileUtils.downloadAndUnzip(context, basicResponse.getResult().getDownloadUrl(), new File(context.getFilesDir(), "Unique.zip"), "/Unique");
            } catch (IOException exception) {
                // A failed download is logged and reported as an error. Nothing is cached.
                logger.logBreadcrumb("i.j.a.i.e0.i", exception.getMessage());
                throw new RuntimeException(exception);
            }
        }

        // Reached both after a fresh download and when the folder already existed, so an existing
        // folder is enough for the entry to be cached.
        modelCache.put(modelId, basicResponse.getResult());

        return basicResponse;
    }
}
