/*
 * Talks to the sneaker revision service and packages revisions for upload. publishRequest
 * registers a customization request; createRevision asks the server for an upload URL, then
 * buildRevisionArchive writes each region's images and a metadata.json under the app's files
 * directory, zips that folder, and in parallel uploads the zip and registers the revision.
 * uploadRevision fetches an image upload URL while preparing the project image, then
 * uploadRevisionImage uploads the bytes and registers the image path at the same time.
 * buildRevisionArchive overwrites the revisionName and zipFile fields on each call, so calls on
 * one instance share them.
 */
package app.remote.dao;

import android.content.Context;

import com.google.gson.JsonIOException;
import com.dalnetra.sneakers.domain.project.CustomizationRequirement;
import com.dalnetra.sneakers.domain.revisions.ImageSneakerRegionElement;
import com.dalnetra.sneakers.domain.revisions.Revision;
import com.dalnetra.sneakers.domain.revisions.SneakerRegion;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.revisions.BaseJSONElementWrapper;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.revisions.ImageJSONElement;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.revisions.RegionJSONElement;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.revisions.RevisionDetailsDto;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.revisions.RevisionJSONElement;
import com.dalnetra.sneakers.repository.remote.sneaker.dto.sneaker.SneakerDto;
import com.dalnetra.sneakers.usecase.chat.model.UploadImageInfo;
import com.dalnetra.sneakers.usecase.project.model.ProjectInfo;
import com.dalnetra.sneakers.usecase.sneaker.model.RevisionInfoResponse;
import com.dalnetra.sneakers.usecase.utility.model.UploadImageUrl;
import com.dalnetra.sneakers.usecase.utility.model.UploadZip;

import app.remote.base.ApiHolder;
import app.image.ImageSource;
import app.logging.CrashLogger;
import i.j.a.f.c.sneakermeta.SneakerRevisionApi;
import i.j.a.i.repository.RevisionRemote;
import i.j.a.i.upload.ChatImageUploader;
import i.j.a.i.upload.ZipUploader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import io.reactivex.schedulers.Schedulers;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.modelmapper.ModelMapper;

import retrofit2.Response;

public class RevisionDaoImpl extends BaseRemoteDaoImpl implements RevisionRemote {

    public final SneakerRevisionApi remoteService;
    public final ChatImageUploader imageUploader;
    public final ZipUploader zipUploader;
    public final ImageSource imageLoader;
    public final CrashLogger logger;
    public final Context context;

    /**
     * Written by buildRevisionArchive and used to name the working folder, its zip and the image
     * paths in the JSON.
     */
    public String revisionName = "";
    /**
     * Points at the last zip built by this instance; null until buildRevisionArchive reaches the
     * upload step.
     */
    public File zipFile = null;

    public RevisionDaoImpl(ApiHolder remoteClient, ModelMapper modelMapper,
                           SneakerRevisionApi remoteService, ChatImageUploader imageUploader,
                           ZipUploader zipUploader, ImageSource imageLoader,
                           CrashLogger logger, Context context) {
        super(remoteClient, modelMapper);
        this.remoteService = remoteService;
        this.imageUploader = imageUploader;
        this.zipUploader = zipUploader;
        this.imageLoader = imageLoader;
        this.logger = logger;
        this.context = context;
    }

    @Override
    public Single<BasicResponse<CustomizationRequirement>> publishRequest(CustomizationRequirement customizationRequirement) {
        // Only the ids of the chosen gender, model and size are sent; the server's answer is
        // mapped back into a CustomizationRequirement.
        SneakerDto requestBody = new SneakerDto(customizationRequirement.getGender().getId(),
                customizationRequirement.getModel().getId(), customizationRequirement.getSize().getId());

        return remoteService.createSneaker(requestBody)
                .flatMap(brWrapper -> mapResponse(brWrapper, CustomizationRequirement.class));
    }

    /**
     * Returns the raw SingleSource of a BasicResponse<Void>; it is called from the flatMap in
     * uploadRevision.
     */
    public SingleSource uploadRevisionImage(Revision revision, UploadImageInfo imageInfo) {
        // Both requests are subscribed on the io scheduler, so the byte upload and the path
        // registration run at the same time rather than in order.
        Single<Response<Void>> revisionImageUpload =  imageUploader.uploadChatImage(imageInfo)
                .subscribeOn(Schedulers.io());

        Single<BasicResponse<Void>> compositeRequest = remoteService
                .addRevisionImage(revision.getId(), imageInfo.getUploadImageUrl().getPath())
                .flatMap(this::toVoidResponse).subscribeOn(Schedulers.io());

        // zip waits for both results and fails as soon as either fails; the merged value is the
        // registration response alone.
        return Single.zip(revisionImageUpload, compositeRequest, (RevisionDaoImpl::mergeZipUploads))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Revision> createRevision(ProjectInfo projectInfo) {
        CustomizationRequirement requirement = projectInfo.getCustomizationRequirement();

        // The archive is built inside flatMap, so its file work runs on the io thread chosen
        // below; an error status from the URL request stops the chain before any file is touched.
        return remoteService.getRevisionUploadUrl(requirement.getId(), requirement.getName())
                .flatMap(brWrapper -> mapResponse(brWrapper, UploadImageUrl.class))
                .flatMap(brWrapper -> buildRevisionArchive(projectInfo, brWrapper.getResult()))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<BasicResponse<RevisionInfoResponse>> fetchRevisionInfo(String revisionId) {
        // Maps the revision found by id into RevisionInfoResponse; an error status fails the
        // Single.
        return remoteService.getRevisionById(revisionId)
                .flatMap(brWrapper -> mapResponse(brWrapper, RevisionInfoResponse.class));
    }

    public final Single<Revision> buildRevisionArchive(ProjectInfo projectInfo, UploadImageUrl imageUrl){
        String url = imageUrl.getUrl();
        List<SneakerRegion> regions = projectInfo.getSneakerRegions();

        // Initialize Revision
        CustomizationRequirement requirement = projectInfo.getCustomizationRequirement();

        revisionName = requirement.getName();

        // mkdir creates one level only, so the Revision root must exist before the per-revision
        // folder is made below.
        File customRevisionFolder = new File(context.getFilesDir(), "/Revision");
        if (!customRevisionFolder.exists())
            customRevisionFolder.mkdir();

        File revisionFolder = new File(context.getFilesDir(), "/Revision/" + revisionName);
        // Removes any folder left by an earlier build with the same name, so the archive holds
        // only this build's files.
        org.apache.commons.io.FileUtils.deleteQuietly(revisionFolder);
        // Deleting the old zip makes the archive start empty rather than receive this build's
        // files next to older entries.
        new File(context.getFilesDir(), "/Revision/" + revisionName + ".zip").delete();
        if (!revisionFolder.exists())
            revisionFolder.mkdir();

        List<RegionJSONElement> regionArray= new ArrayList<>();


        // Convert each sneaker region to JSON
        for(SneakerRegion sneakerRegion : regions){

            RegionJSONElement regionJSON = new RegionJSONElement(sneakerRegion.getBackgroundColor(), sneakerRegion.getRegionId());

            for (ImageSneakerRegionElement imageElement : sneakerRegion.getImageSneakerRegionElements()){
                // Only elements of type "Image", compared case-insensitively, produce files and
                // JSON children; other elements are skipped, but their region is still added with
                // its background colour.
                if (imageElement.getType().equalsIgnoreCase("Image")) {
                    ByteArrayOutputStream baos = imageElement.getOriginalImage();

                    String path = revisionName + "/resources";
                    // A random name per image keeps two images in one region from overwriting each
                    // other.
                    String fileName = UUID.randomUUID().toString() + ".jpg";

                    // Store to local
                    File sneakerPartFolder = new File(context.getFilesDir(), "/Revision/" + path);
                    if (!sneakerPartFolder.exists()) {
                        sneakerPartFolder.mkdir();
                    }

                    // For a revision named "Blue" this is
                    // <filesDir>/Revision/Blue/resources/<uuid>.jpg, while the JSON below records
                    // the relative path Blue/resources/<uuid>.jpg.
                    String resultPath = sneakerPartFolder.getPath() + "/" + fileName;
                    File imgFile = new  File(resultPath);

                    if(imgFile.exists()) {
                        imgFile.delete();
                    }

                    // Write failures are logged and end the build with an error, so the JSON
                    // element below is only added when the file was written.
                    try (OutputStream outputStream = new FileOutputStream(resultPath)) {
                        try {
                            // The image bytes come from the element's in-memory stream and are
                            // copied unchanged.
                            baos.writeTo(outputStream);
                        } catch (IOException ex) {
                            logger.recordException("i.j.a.f.a.p2", ex.getMessage());
                            return Single.error(ex);
                        }
                    } catch (IOException ex) {
                        logger.recordException("i.j.a.f.a.p2", ex.getMessage());
                        return Single.error(ex);
                    }

                    // Create JSON element
                    ImageJSONElement imageJSON = new ImageJSONElement(path + "/" + fileName,
                            imageElement.getPatternRepetition(), "Image",
                            imageElement.getWidth(), imageElement.getHeight(),
                            imageElement.getX(), imageElement.getY(), imageElement.getAngle(), 0.0);

                    regionJSON.getChildren().add(new BaseJSONElementWrapper(imageJSON.getType(), imageJSON));
                }
            }

            regionArray.add(regionJSON);

        }

        // Fill JSON
        RevisionJSONElement revisionJSON = new RevisionJSONElement(revisionName, regionArray);
        com.google.gson.Gson gson = new com.google.gson.Gson();

        StringWriter out = new StringWriter();
        try {
            // Serialization errors surface as an unchecked JsonIOException, which the flatMap in
            // createRevision turns into an error signal.
            gson.toJson(revisionJSON, RevisionJSONElement.class, gson.newJsonWriter(out));
        } catch (IOException ex) {
            throw new JsonIOException((Throwable)ex);
        }

        String json = out.toString();

        //Store JSON Local
        String zipName = context.getFilesDir().getPath() + "/Revision/" + revisionName + ".zip";
        String folderName = context.getFilesDir().getPath() + "/Revision/" + revisionName;

        String jsonName = context.getFilesDir().getPath() + "/Revision/" + revisionName +  "/metadata.json";

        // A failed metadata write leaves a breadcrumb and ends the build with an error.
        try (FileOutputStream jsonOutputStream = new FileOutputStream(jsonName)) {
            if (json != null) {
                jsonOutputStream.write(json.getBytes());
            }
            jsonOutputStream.close();

        } catch (IOException ex) {
            logger.logBreadcrumb("i.j.a.f.a.p2", ex.getMessage());
            return Single.error(ex);
        }

        // Create Zip
        try {
            ZipParameters parameters = new ZipParameters();
            // DEFLATE at normal level; the folder already holds metadata.json and every resource
            // image, so it is zipped only after both writes.
            parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
            parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);

            // Initiate Zip Class
            ZipFile zipFile = new ZipFile(zipName);
            File folderToAdd = new File(folderName);

            // Any zip failure is printed and ends the build with an error, so nothing is
            // uploaded.
            if(folderToAdd.isFile()) {
                // Situation if file, add file to zip file
                zipFile.addFile(folderToAdd, parameters);
            } else if (folderToAdd.isDirectory()) {
                // Situation if directory, add folder to zip file
                zipFile.addFolder(folderToAdd, parameters);
            }

        } catch (Exception e) {
            // The stack trace goes to standard error only; no CrashLogger entry is made for zip
            // failures.
            e.printStackTrace();
            return Single.error(e);
        }

        // Initiate Zip File
        File fileToUpload = new File(zipName);
        zipFile = fileToUpload;


        // Using Zip Uploader
        Single<Response<Void>> revisionUpload =  zipUploader.uploadZip(new UploadZip(url, fileToUpload))
                .subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io());

        CustomizationRequirement customizationRequirement = projectInfo.getCustomizationRequirement();
        // Links the revision to the requirement id and to the upload path from the URL response,
        // with the project name and notes.
        RevisionDetailsDto revisionDetailsDto = new RevisionDetailsDto(
                customizationRequirement.getId(), imageUrl.getPath(),
                customizationRequirement.getProjectName(), customizationRequirement.getNotes());

        Single<BasicResponse<Revision>> compositeRequest = remoteService.addRevision(revisionDetailsDto)
                .flatMap(wrappedResponse -> mapResponse(wrappedResponse, Revision.class))
                .subscribeOn(Schedulers.io());

        // Emits the Revision from the registration; the upload response is not inspected, so only
        // an error signal from the upload fails the result.
        return Single.zip(revisionUpload, compositeRequest,
                (zipUploads, revisionResponse) -> revisionResponse.getResult());
    }

    @Override
    public Single<BasicResponse<Void>> uploadRevision(Revision revision, String projectImageName) {

        String id = revision.getId();
        // For "shoe.png" this gives "png"; a name without an extension gives an empty string,
        // which selects the error branch instead of a request.
        String formattedName = org.apache.commons.io.FilenameUtils.getExtension(projectImageName);
        // The null check covers getExtension's null result for a null name.
        Single<BasicResponse<UploadImageUrl>> responseObservable = (formattedName != null && !formattedName.equals("")) ?
                remoteService.getRevisionImageUploadUrl(id, formattedName)
                        .flatMap(wrappedResponse -> mapResponse(wrappedResponse, UploadImageUrl.class)) :
                Single.error(new RuntimeException("Failed to upload project image"));

        // The upload URL request runs on io while the image is prepared on the computation
        // scheduler; both results are combined into one UploadImageInfo.
        return Single.zip(
                responseObservable.subscribeOn(Schedulers.io()),
                imageLoader.prepareImage(projectImageName)
                        .subscribeOn(Schedulers.computation()),
                (imageUrlResponse, preparedImage) ->
                        new UploadImageInfo(imageUrlResponse.getResult(), preparedImage))
                .subscribeOn(Schedulers.io())
                .flatMap(imageInfo -> uploadRevisionImage(revision, imageInfo))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Returns the registration response unchanged; the upload response only has to arrive for
     * Single.zip to emit.
     */
    public static BasicResponse<Void> mergeZipUploads(Response<Void> archiveUploadResponse,
                                                      BasicResponse<Void> remoteRevisionResponse) {
        return remoteRevisionResponse;
    }
}
