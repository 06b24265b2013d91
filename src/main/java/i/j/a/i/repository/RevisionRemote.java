package i.j.a.i.repository;

import com.dalnetra.sneakers.domain.project.CustomizationRequirement;
import com.dalnetra.sneakers.domain.revisions.Revision;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.project.model.ProjectInfo;
import com.dalnetra.sneakers.usecase.sneaker.model.RevisionInfoResponse;

import l.b.j_2;

/**
 * Revision calls. A created Revision must be uploaded separately with an image path.
 */
public interface RevisionRemote {
    j_2<Revision> createRevision(ProjectInfo projectInfo);
    j_2<BasicResponse<Void>> uploadRevision(Revision revision, String imagePath);
    j_2<BasicResponse<CustomizationRequirement>> updateRequirement(CustomizationRequirement customizationRequirement);
    j_2<BasicResponse<RevisionInfoResponse>> fetchRevisionInfo(String revisionId);
}
