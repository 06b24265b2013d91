/*
 * Remote revision operations: creating a Revision for a project, uploading it with an image path,
 * publishing a requirement and fetching revision info. ProjectSubmitter chains createRevision and
 * uploadRevision, and RevisionDownloader uses fetchRevisionInfo.
 */
package i.j.a.i.repository;

import com.dalnetra.sneakers.domain.project.CustomizationRequirement;
import com.dalnetra.sneakers.domain.revisions.Revision;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.project.model.ProjectInfo;
import com.dalnetra.sneakers.usecase.sneaker.model.RevisionInfoResponse;

import io.reactivex.Single;

public interface RevisionRemote {
    Single<Revision> createRevision(ProjectInfo projectInfo);
    Single<BasicResponse<Void>> uploadRevision(Revision revision, String imagePath);
    Single<BasicResponse<CustomizationRequirement>> publishRequest(CustomizationRequirement customizationRequirement);
    Single<BasicResponse<RevisionInfoResponse>> fetchRevisionInfo(String revisionId);
}
