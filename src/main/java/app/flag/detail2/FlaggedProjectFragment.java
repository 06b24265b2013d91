package app.flag.detail2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.NavController;

import app.main.core.AppComponent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;

import shared.android.support.helpers.UiHelpers;

import java.util.HashMap;

/**
 * Builds on the base fragment. Adds reading the projectId argument, inflating the layout and
 * binding the views. Also wires the 3D preview button and loads the project.
 */
public final class FlaggedProjectFragment extends FlaggedProjectBaseFragment
    implements s.a.a.b.a, s.a.a.b.b {
  public View contentView;
  public final s.a.a.b.c viewNotifier = new s.a.a.b.c();

  public FlaggedProjectFragment() {
    new HashMap<>();
  }

  public static FlaggedProjectFragment.Builder newBuilder() {
    return new FlaggedProjectFragment.Builder();
  }

  @Override
  public void K0(View view, Bundle bundle) {
    viewNotifier.a(this);
  }

  @Override
  public <T extends View> T m(int id) {
    View contentView = this.contentView;
    return contentView == null ? null : contentView.findViewById(id);
  }

  @Override
  public void m0(Bundle bundle) {
    // Register with this fragment's notifier while the arguments and dependencies are set up.
    s.a.a.b.c previousNotifier = s.a.a.b.c.b;
    s.a.a.b.c.b = viewNotifier;
    s.a.a.b.c.b(this);
    Bundle arguments = m;
    // projectId stays null when the argument is missing, and that value is what
    // getCustomizationRequirement receives.
    if (arguments != null && arguments.containsKey("projectId")) {
      projectId = arguments.getString("projectId");
    }
    application = UniqueApplication_.instance;
    // Runs while this fragment's notifier is still current. The previous one is restored only
    // afterwards.
    super.m0(bundle);
    s.a.a.b.c.b = previousNotifier;
  }

  @Override
  public View q0(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    // A layout from the superclass takes precedence. fragment_flagged_project is inflated only
    // when it returns null.
    contentView = super.q0(inflater, container, bundle);
    if (contentView == null) {
      contentView = inflater.inflate(R.layout.fragment_flagged_project, container, false);
    }
    return contentView;
  }

  @Override
  public void s0() {
    // Every bound view is cleared with contentView, so none is kept after the layout has gone.
    L = true;
    contentView = null;
    avatarView = null;
    usernameView = null;
    projectNameView = null;
    genderView = null;
    brandView = null;
    modelView = null;
    sizeView = null;
    notesView = null;
  }

  @Override
  public void z(s.a.a.b.a hasViews) {
    avatarView = (SimpleDraweeView) hasViews.m(R.id.profileImage);
    usernameView = (TextView) hasViews.m(R.id.username);
    projectNameView = (TextView) hasViews.m(R.id.projectName);
    genderView = (TextView) hasViews.m(R.id.selectedGenderView);
    brandView = (TextView) hasViews.m(R.id.selectedBrandView);
    modelView = (TextView) hasViews.m(R.id.selectedModelView);
    sizeView = (TextView) hasViews.m(R.id.selectedSizeView);
    notesView = (TextView) hasViews.m(R.id.notesTextView);
    View modelButton = hasViews.m(R.id.view3DModel);
    // A layout without this button gets no listener.
    if (modelButton != null) {
      // Opens the 3D preview of the flagged project's model.
      modelButton.setOnClickListener(clicked -> {
        // Clicks before the requirement has loaded are ignored.
        if (requirement != null) {
          String modelId = requirement.getModel().getId();
          String revisionId = requirement.getRevision().getId();
          String projectName = requirement.getProjectName();
          HashMap<String, Object> arguments = new HashMap<>();
          // A missing model id, revision id or project name throws on click instead of navigating
          // without it.
          if (modelId == null) {
            throw new IllegalArgumentException("Argument \"modelId\" is marked as non-null but was passed a null value.");
          }
          arguments.put("modelId", modelId);
          if (revisionId == null) {
            throw new IllegalArgumentException("Argument \"revisionId\" is marked as non-null but was passed a null value.");
          }
          arguments.put("revisionId", revisionId);
          if (projectName == null) {
            throw new IllegalArgumentException("Argument \"projectName\" is marked as non-null but was passed a null value.");
          }
          arguments.put("projectName", projectName);
          NavController controller = UiHelpers.findNavController(R0(), R.id.view3DModel);
          Bundle bundle = new Bundle();
          // These checks always pass here, since all three keys were put just above.
          if (arguments.containsKey("modelId")) {
            bundle.putString("modelId", (String) arguments.get("modelId"));
          }
          if (arguments.containsKey("revisionId")) {
            bundle.putString("revisionId", (String) arguments.get("revisionId"));
          }
          if (arguments.containsKey("projectName")) {
            bundle.putString("projectName", (String) arguments.get("projectName"));
          }
          // The three values travel as string extras to the model preview destination, under the
          // same keys.
          controller.h(R.id.action_flagInfoFragment_to_modelPreviewFragment_, bundle);
        }
      });
    }
    AppComponent component = (AppComponent) application.component;
    logger = component.loggerProvider.get();
    projectService = component.projectSubmitterProvider.get();
    // Style 1 is bold, applied on top of the condensed light face.
    projectNameView.setTypeface(UiHelpers.getFont(S0(), R.font.roboto_condensed_light), 1);
    // Starts after the views and projectService are set, so showRequirement and the button have
    // what they need.
    disposables.c(projectService.projectApi.getCustomizationRequirement(projectId)
        .n(l.b.t.a.b_3).k(l.b.o.a.a.a())
        .l(this::showRequirement, this::handleError));
  }

  public static class Builder extends s.a.a.a.c<FlaggedProjectFragment.Builder, FlaggedProjectBaseFragment> {
  }
}
