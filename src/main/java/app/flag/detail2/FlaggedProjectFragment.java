/*
 * Shows a flagged project and lets the viewer open its 3D model. onCreate reads the project id
 * from the arguments and registers this fragment with its own notifier, and onViewCreated later
 * fires that notifier. Its callback onViewChanged binds eight views and wires the model button. It
 * also takes the logger and project submitter from the app component, sets the project name font
 * and requests the customization requirement. The result arrives on the main thread in
 * showRequirement, which also stores it for the button. onDestroyView clears every view reference.
 */
package app.flag.detail2;

import androidx.core.content.res.ResourcesCompat;
import org.androidannotations.api.builder.FragmentBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.NavController;

import com.dalnetra.sneakers.AppComponent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.UniqueApplication_;

import androidx.navigation.Navigation;

import java.util.HashMap;

public final class FlaggedProjectFragment extends FlaggedProjectBaseFragment
    implements HasViews, OnViewChangedListener {
  public View contentView;
  /**
   * Carries the listener registered in onCreate until onViewCreated triggers it.
   */
  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public FlaggedProjectFragment() {
    new HashMap<>();
  }

  public static FlaggedProjectFragment.Builder newBuilder() {
    return new FlaggedProjectFragment.Builder();
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    View contentView = this.contentView;
    return contentView == null ? null : contentView.findViewById(id);
  }

  @Override
  public void onCreate(Bundle bundle) {
    // Register with this fragment's notifier while the arguments and dependencies are set up.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Bundle arguments = getArguments();
    // If projectId is absent, the field is left as it was (null for a new instance), and that
    // value is requested.
    if (arguments != null && arguments.containsKey("projectId")) {
      projectId = arguments.getString("projectId");
    }
    router = UniqueApplication_.instance;
    super.onCreate(bundle);
    // Puts back the notifier that was current before, so later registrations do not go to this
    // fragment's notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    contentView = super.onCreateView(inflater, container, bundle);
    if (contentView == null) {
      // Inflates the project layout only when the base class gives no view, and does not attach it
      // here.
      contentView = inflater.inflate(R.layout.fragment_flagged_project, container, false);
    }
    return contentView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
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
  public void onViewChanged(HasViews hasViews) {
    avatarView = (SimpleDraweeView) hasViews.internalFindViewById(R.id.profileImage);
    usernameView = (TextView) hasViews.internalFindViewById(R.id.username);
    projectNameView = (TextView) hasViews.internalFindViewById(R.id.projectName);
    genderView = (TextView) hasViews.internalFindViewById(R.id.selectedGenderView);
    brandView = (TextView) hasViews.internalFindViewById(R.id.selectedBrandView);
    modelView = (TextView) hasViews.internalFindViewById(R.id.selectedModelView);
    sizeView = (TextView) hasViews.internalFindViewById(R.id.selectedSizeView);
    notesView = (TextView) hasViews.internalFindViewById(R.id.notesTextView);
    View modelButton = hasViews.internalFindViewById(R.id.view3DModel);
    // The button is optional in the layout; without it, no click handling is set up.
    if (modelButton != null) {
      // Opens the 3D preview of the flagged project's model.
      modelButton.setOnClickListener(clicked -> {
        // A click before the requirement has loaded, or after a failed load, does nothing.
        if (requirement != null) {
          String modelId = requirement.getModel().getId();
          String revisionId = requirement.getRevision().getId();
          String projectName = requirement.getProjectName();
          HashMap<String, Object> arguments = new HashMap<>();
          // Each of the three values must be non-null; a null one throws IllegalArgumentException
          // from the click before any navigation happens.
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
          // The controller is looked up through the view3DModel view inside the activity, so that
          // view must sit under a navigation host.
          NavController controller = Navigation.findNavController(requireActivity(), R.id.view3DModel);
          Bundle bundle = new Bundle();
          // All three keys were put into the map just above, so each one is copied into the bundle
          // as a string argument for the preview destination.
          if (arguments.containsKey("modelId")) {
            bundle.putString("modelId", (String) arguments.get("modelId"));
          }
          if (arguments.containsKey("revisionId")) {
            bundle.putString("revisionId", (String) arguments.get("revisionId"));
          }
          if (arguments.containsKey("projectName")) {
            bundle.putString("projectName", (String) arguments.get("projectName"));
          }
          controller.navigate(R.id.action_flagInfoFragment_to_modelPreviewFragment_, bundle);
        }
      });
    }
    AppComponent component = (AppComponent) router.component;
    logger = component.loggerProvider.get();
    projectService = component.projectSubmitterProvider.get();
    // This needs projectNameView from the lookup above; a layout without a projectName view would
    // fail here.
    projectNameView.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_condensed_light), 1);
    // projectId is passed as is, and the reply is handled on the main thread, where the views are
    // changed.
    disposables.add(projectService.projectApi.getCustomizationRequirement(projectId)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showRequirement, this::handleError));
  }

  public static class Builder extends FragmentBuilder<FlaggedProjectFragment.Builder, FlaggedProjectBaseFragment> {
    @Override
    public FlaggedProjectBaseFragment build() {
      // Attaches the arguments collected by the builder; onCreate reads projectId from them.
      FlaggedProjectBaseFragment fragment = new FlaggedProjectFragment();
      fragment.setArguments(args);
      return fragment;
    }
  }
}
