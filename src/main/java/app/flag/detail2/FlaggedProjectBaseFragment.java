/*
 * Base for the flagged-project screen. showRequirement takes a loaded customization requirement
 * and keeps it in requirement. It then writes the creator's image and name, the project name,
 * gender, brand, model, size and notes into the views. The subclass assigns the service, the views
 * and the project id, and it reads requirement later when the 3D model button is clicked.
 */
package app.flag.detail2;

import android.widget.TextView;

import app.util.ResponseLogger;
import i.j.a.i.project.ProjectSubmitter;
import app.ui.base.BaseFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.domain.project.CustomizationRequirement;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;

public class FlaggedProjectBaseFragment extends BaseFragment {

  public ProjectSubmitter projectService;

  public SimpleDraweeView avatarView;

  public TextView usernameView;

  public TextView projectNameView;

  public TextView genderView;

  public TextView brandView;

  public TextView modelView;

  public TextView sizeView;

  public TextView notesView;

  public String projectId;

  /**
   * Stays null until a successful response arrives, and the subclass's click handler ignores
   * clicks until then.
   */
  public CustomizationRequirement requirement;

  public final void showRequirement(BasicResponse<CustomizationRequirement> response) {
    if (!response.isSuccess()) {
      ResponseLogger.logResponseError(response, logger, logTag);
      return;
    }
    requirement = response.getResult();
    avatarView.setImageURI(requirement.getCreator().getProfileImageUri());
    usernameView.setText(requirement.getCreator().getUsername());
    projectNameView.setText(requirement.getProjectName());
    genderView.setText(requirement.getGender().getName());
    brandView.setText(requirement.getModel().getBrand().getName());
    modelView.setText(requirement.getModel().getName());
    sizeView.setText(requirement.getSize().getName());
    notesView.setText(requirement.getNotes());
  }
}
