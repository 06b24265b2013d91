/*
 * Drives project saving as RxJava chains. bindRequirement copies the server-assigned id into the
 * project info and then calls createProjectRevision. That method creates a revision, uploads it
 * with the project image, and hands the upload response to publishIfNeeded, which republishes only
 * projects in PUBLISHED state. Each network step is subscribed on the io scheduler, so callers get
 * Singles that work off the calling thread.
 */
package i.j.a.i.project;

import com.dalnetra.sneakers.domain.project.CustomizationRequirement;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.project.model.ProjectInfo;
import com.dalnetra.sneakers.usecase.project.model.ProjectState;

import i.j.a.i.repository.RevisionRemote;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

public class ProjectSubmitter {

    public final ProjectApi projectApi;
    public final RevisionRemote revisionRemote;

    public ProjectSubmitter(ProjectApi projectApi, RevisionRemote revisionRemote) {
        this.projectApi = projectApi;
        this.revisionRemote = revisionRemote;
    }

    public Single<BasicResponse<Void>> submitRequirement(CustomizationRequirement projectRequest) {
        return projectApi.deleteProject(projectRequest).subscribeOn(Schedulers.io());
    }

    public SingleSource<BasicResponse<Void>> bindRequirement(ProjectInfo projectUpdateInfo, BasicResponse response) {
        // The response result must be a CustomizationRequirement, and any other type throws
        // ClassCastException. Its id is written into the caller's ProjectInfo before the revision
        // is built, so later steps see the stored id.
        projectUpdateInfo.getCustomizationRequirement().setId(((CustomizationRequirement) response.getResult()).getId());
        return createProjectRevision(projectUpdateInfo);
    }

    public SingleSource publishIfNeeded(ProjectInfo projectUpdateInfo, BasicResponse response) {
        // For a project that is not published, the incoming response is re-emitted unchanged, so
        // the chain still ends with one BasicResponse.
        return isPublished(projectUpdateInfo.getProjectState()) ? projectApi.republishProject(projectUpdateInfo).subscribeOn(Schedulers.io()) : Single.just(response);
    }

    public final boolean isPublished(ProjectState projectState) {
        return ProjectState.PUBLISHED == projectState;
    }

    public Single<BasicResponse<Void>> createProjectRevision(ProjectInfo projectUpdateInfo) {
        // Order matters: the upload needs the Revision produced by createRevision, and publishing
        // waits for the upload response. An error at any step ends the whole chain with that
        // error.
        return revisionRemote.createRevision(projectUpdateInfo).flatMap(revision ->
                revisionRemote.uploadRevision(revision, projectUpdateInfo.getProjectImagePath())
        ).flatMap(basicResponse ->
                publishIfNeeded(projectUpdateInfo, (BasicResponse) basicResponse)
        ).subscribeOn(Schedulers.io());
    }
}
