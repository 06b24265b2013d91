/*
 * Drives the designer's side of customers' projects end to end, against the StandInServer.
 * publishProject registers a new customer, logs in as them and publishes a project with one red
 * region through the app's own ProjectSubmitter. Each test then starts HomeActivity_ and works the
 * projects grid, its details, the contact link, reporting, the 3D preview and the filters through
 * the real fragments. The server keeps its data between tests, so every project name carries a
 * random UUID. Tests find their project by waiting until it sits at index 0 of the newest-first
 * list, which means publishing must come before the list loads or refreshes.
 */
package com.dalnetra.sneakers;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dalnetra.sneakers.domain.conversation.Conversation;
import com.dalnetra.sneakers.domain.flag.FlagReason;
import com.dalnetra.sneakers.domain.project.CustomizationRequirement;
import com.dalnetra.sneakers.domain.revisions.SneakerRegion;
import com.dalnetra.sneakers.domain.sneaker.SneakerModel;
import com.dalnetra.sneakers.domain.sneaker.SneakerSize;
import com.dalnetra.sneakers.domain.utility.Gender;
import com.dalnetra.sneakers.ui.home.HomeActivity_;
import com.dalnetra.sneakers.ui.home.filter.FilterFragment_;
import com.dalnetra.sneakers.ui.home.unique.designer.DesignerUniqueFragment_;
import com.dalnetra.sneakers.ui.home.unique.designer.project_details.ProjectDetailsFragment_;
import com.dalnetra.sneakers.ui.home.unique.designer.project_details.model_preview.ModelPreviewFragment_;
import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.flag.model.FlagReasonQuery;
import com.dalnetra.sneakers.usecase.project.model.ProjectInfo;
import com.dalnetra.sneakers.usecase.project.model.ProjectState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.rajawali3d.materials.Material;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import i.j.a.h.dialog.SuccessDialog;
import i.j.a.i.project.ProjectSubmitter;
import project.details.item.ProjectItemView;
import stubserver.StandInServer;

import static org.apache.commons.io.FileUtils.deleteQuietly;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The designer's project jobs: browse customers' published projects, details, contact, 3D model, report. */
@RunWith(RobolectricTestRunner.class)
public class DesignerProjectJobsTest extends AppTest {

    /** A customer registered on the stand-in publishes a project through the app's own publishing. */
    private CustomizationRequirement publishProject(String projectName, String modelId, int genderId, int sizeId) {
        // register(false) creates a new account on each call, so every published project belongs
        // to a different customer. Logging in before any server call publishes under that
        // customer.
        logIn(register(false), "Secret123");
        ProjectSubmitter submitter = component().projectSubmitterProvider.get();
        // The bare request is published first so the server assigns the id that ProjectInfo is
        // built with below.
        CustomizationRequirement created = create(submitter, modelId, genderId, sizeId);
        created.setName(UUID.randomUUID().toString());
        created.setProjectName(projectName);
        created.setNotes("Notes of " + projectName);
        ProjectInfo info = new ProjectInfo(created.getId());
        info.setCustomizationRequirement(created);
        info.setProjectState(ProjectState.PUBLISHED);
        // A real PNG file on disk becomes the revision's image.
        info.setProjectImagePath(previewImage());
        // The toe of the first seeded model (the stand-in's region ids are 10 per model plus the index), in red.
        SneakerRegion region = new SneakerRegion("FF0000");
        region.setRegionId(10);
        // With an empty element list, the region carries only its colour.
        region.setImageSneakerRegionElements(Arrays.asList());
        info.setSneakerRegions(Arrays.asList(region));
        // blockingGet waits until the revision is on the server, so later screens can load it.
        submitter.createProjectRevision(info).blockingGet();
        // The customer's files stay on the customer's device.
        deleteQuietly(new File(RuntimeEnvironment.getApplication().getFilesDir(), "Revision"));
        return created;
    }

    private static CustomizationRequirement create(ProjectSubmitter submitter, String modelId, int genderId, int sizeId) {
        // Only the gender, model and size ids are sent; their names are null. The server's result
        // is returned because it carries the assigned id.
        return submitter.revisionRemote.publishRequest(new CustomizationRequirement(new Gender(genderId, null),
                new SneakerModel(modelId, null), new SneakerSize(sizeId, null), null, null, null)).blockingGet().getResult();
    }

    private static String previewImage() {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), UUID.randomUUID() + ".png");
        // An 8 by 8 solid-colour bitmap is enough for an image file. A random name keeps repeated
        // calls from overwriting each other.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Wrapping the IOException in AssertionError fails the test directly, without checked
            // exceptions in callers.
            throw new AssertionError(e);
        }
        return file.getPath();
    }

    private DesignerUniqueFragment_ openProjects(HomeActivity_ home) {
        openTab(home, R.id.designer_unique_navigation);
        // The cast holds only once the tab's fragment is the one shown.
        return (DesignerUniqueFragment_) shownScreen(home);
    }

    @Test
    public void theDesignerBrowsesPublishedProjectsInThreeColumns() {
        // More than a page: twenty published projects without a revision, then one with.
        logIn(register(false), "Secret123");
        ProjectSubmitter submitter = component().projectSubmitterProvider.get();
        // Twenty projects without a revision plus one with a revision make more than a page.
        for (int i = 0; i < 20; i++) {
            ProjectInfo info = new ProjectInfo();
            info.setCustomizationRequirement(create(submitter, "m-deck-low", 1, 1100));
            // republishProject publishes the request without createProjectRevision, so these
            // projects carry no revision.
            submitter.projectApi.republishProject(info).blockingGet();
        }
        String name = "Browse " + UUID.randomUUID();
        // Published last, this project is the newest and is expected at index 0.
        publishProject(name, "m-trail-runner", 1, 1100);
        HomeActivity_ home = startAsNew(true);
        DesignerUniqueFragment_ list = openProjects(home);
        await(() -> !list.projects.isEmpty());
        // A span count of 3 is the three-column grid.
        assertEquals(3, ((GridLayoutManager) list.projectsRecycler.getLayoutManager()).getSpanCount());
        assertEquals(name, ((ProjectItemView) row(list.projectsRecycler, 0)).projectName.getText().toString());
        list.projectsRecycler.scrollToPosition(19);
        // Binding the row at index 19, the end of the first page, triggers the next page. The load
        // shows as the list growing past 20.
        row(list.projectsRecycler, 19);
        await(() -> list.projects.size() > 20);

        String newer = "Refresh " + UUID.randomUUID();
        publishProject(newer, "m-glide", 2, 1200);
        // onRefresh must reload from the first page: the newer project lands at index 0 and pushes
        // the earlier one to index 1, instead of being appended.
        list.onRefresh();
        await(() -> !list.projects.isEmpty() && newer.equals(list.projects.get(0).getProjectName()));
        assertEquals(name, list.projects.get(1).getProjectName());
    }

    /** Taps the named project, the newest published one, in the projects tab. */
    private ProjectDetailsFragment_ openDetails(HomeActivity_ home, String name) {
        // After a popBackStack to the list, the list is already shown and the tab is not reopened.
        if (!(shownScreen(home) instanceof DesignerUniqueFragment_)) {
            openTab(home, R.id.designer_unique_navigation);
        }
        DesignerUniqueFragment_ list = (DesignerUniqueFragment_) shownScreen(home);
        // Waits until the named project heads the list, since the click goes to row 0.
        await(() -> !list.projects.isEmpty() && name.equals(list.projects.get(0).getProjectName()));
        row(list.projectsRecycler, 0).performClick();
        // idle lets the navigation to the details finish before shownScreen is read.
        idle(500);
        return (ProjectDetailsFragment_) shownScreen(home);
    }

    private static int destination(HomeActivity_ home) {
        return NavHostFragment.findNavController(shownScreen(home)).getCurrentDestination().getId();
    }

    @Test
    public void aProjectsDetailsShowItsNameImageGenderBrandModelSizeAndNotes() {
        String name = "Details " + UUID.randomUUID();
        publishProject(name, "m-court-classic", 2, 1201);
        HomeActivity_ home = startAsNew(true);
        ProjectDetailsFragment_ details = openDetails(home, name);
        assertEquals(name, details.projectNameTextView.getText().toString());
        // The request carried only ids (gender 2, size 1201). The details must resolve them to
        // display names such as "Women" and "EU 36".
        assertEquals("Women", details.selectedGenderView.getText().toString());
        assertEquals("Velora", details.selectedBrandView.getText().toString());
        assertEquals("Court Classic", details.selectedModelView.getText().toString());
        assertEquals("EU 36", details.selectedSizeView.getText().toString());
        assertEquals("Notes of " + name, details.notesTextView.getText().toString());
        // The preview is the revision's image on the stand-in, which the image request names.
        assertTrue(String.valueOf(details.projectPreviewImage.getController()).contains("/files/revision-images/"));
    }

    @Test
    public void contactingTheClientCreatesTheProjectsConversationAndOpensTheChat() {
        String name = "Contact " + UUID.randomUUID();
        CustomizationRequirement project = publishProject(name, "m-deck-low", 1, 1101);
        HomeActivity_ home = startAsNew(true);
        ProjectDetailsFragment_ details = openDetails(home, name);
        // The tap should both create the conversation on the server and navigate to the chat.
        details.requireView().findViewById(R.id.contactClient).performClick();
        await(() -> destination(home) == R.id.chatFragment);
        // The designer's conversations, read from the server.
        List<Conversation> conversations = component().conversationServiceProvider.get().repository
                .getConversations(new PaginationQuery<>("", 20, 0)).blockingGet().getResult().getItems();
        assertEquals(1, conversations.size());
        // Exactly one conversation exists, and it is tied to this project's id.
        assertEquals(project.getId(), conversations.get(0).getProjectId());

        // The project now carries the conversation, which opens again without a new one.
        NavHostFragment.findNavController(shownScreen(home)).popBackStack(R.id.designerUniqueFragment, false);
        idle(500);
        openDetails(home, name).requireView().findViewById(R.id.contactClient).performClick();
        await(() -> destination(home) == R.id.chatFragment);
        // The chat opens with the same conversation, passed in its "conversation" argument.
        assertEquals(conversations.get(0).getId(), ((Conversation) shownScreen(home).requireArguments().getSerializable("conversation")).getId());
        // A total count still at 1 proves the second tap created no conversation.
        assertEquals(Integer.valueOf(1), component().conversationServiceProvider.get().repository
                .getConversations(new PaginationQuery<>("", 20, 0)).blockingGet().getResult().getTotalCount());
    }

    @Test
    public void reportingAProjectAsksForAReasonAndGoesBack() {
        String name = "Report " + UUID.randomUUID();
        CustomizationRequirement project = publishProject(name, "m-summit-high", 1, 1102);
        HomeActivity_ home = startAsNew(true);
        openDetails(home, name);
        shadowOf(home).clickMenuItem(R.id.report);
        // The first dialog only confirms; its positive button opens the reason dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        reason.findViewById(R.id.positiveButton).performClick();
        assertEquals("This field is required", ShadowToast.getTextOfLatestToast());
        // An empty reason is refused with a toast and the dialog stays open.
        assertTrue(reason.isShowing());
        ((EditText) reason.findViewById(R.id.responseEditText)).setText("Copied design");
        reason.findViewById(R.id.positiveButton).performClick();
        // The success dialog appears only once the report has been sent.
        await(() -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        idle(500);
        // Confirming the success dialog returns to the projects list.
        assertEquals(R.id.designerUniqueFragment, destination(home));

        // Only the admin reads reports. The login replaces the session that the component's
        // services use.
        logIn(StandInServer.ADMIN_USERNAME, StandInServer.ADMIN_PASSWORD);
        // Other tests may have published new terms, which the admin accepts first.
        component().legalRepositoryProvider.get().remoteService.setMarketingConsent(true).blockingGet();
        // Type 1 goes with a project id here; FeedJobsTest uses 2 for editions and 3 for comments.
        List<FlagReason> reports = component().flagServiceProvider.get().api.getFlagReasons(
                new PaginationQuery<>(new FlagReasonQuery(1, project.getId()), 20, 0)).blockingGet().getResult().getItems();
        // The project is new, so its only report is the one just made.
        assertEquals("Copied design", reports.get(0).getReason());
    }

    @Test
    public void theProjectsModelIsShownWithTheRevisionsRegionTexturesAndNoRegionList() {
        // Granting storage permissions up front keeps the preview from stopping at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String name = "Model " + UUID.randomUUID();
        publishProject(name, "m-trail-runner", 1, 1100);
        HomeActivity_ home = startAsNew(true);
        openDetails(home, name).requireView().findViewById(R.id.view3DModel).performClick();
        idle(500);
        ModelPreviewFragment_ preview = (ModelPreviewFragment_) shownScreen(home);
        assertEquals(home.getString(R.string.viewing, name), preview.infoText.getText().toString());
        // The region list is invisible rather than gone, so the designer sees the model with no
        // regions to edit.
        assertEquals(View.INVISIBLE, preview.regionRecycler.getVisibility());
        // The model data must have arrived before the render surface is created below.
        await(() -> preview.pendingResponse != null);
        // The host's GL thread would create the render surface; Robolectric has none (see RajawaliHost).
        preview.sceneRenderer.onRenderSurfaceCreated(null, null, 100, 100);
        await(() -> preview.sneakerRegions.size() > 0);
        idle(500);
        // The model file is saved under the app's files directory, outside the "Revision" folder
        // that publishProject deleted.
        assertTrue(new File(preview.requireContext().getFilesDir(), "Unique/trailrunner/model.obj").isFile());
        // The colour is the revision's, as published in publishProject.
        assertEquals("FF0000", preview.sneakerRegions.get(0).getBackgroundColor());
        Material toe = preview.renderer.model.getChildByName("toe").getMaterial();
        // The revision's region reaches the model as a texture named "customTexture" on the toe's
        // material, the region publishProject set.
        assertTrue(toe.getTextureList().stream().anyMatch(t -> "customTexture".equals(t.getTextureName())));
    }

    /** Ticks the named rows of one of the filter screen's multi-select spinners. */
    private static void tick(Spinner spinner, String... names) {
        SpinnerAdapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh dropdown row is built for each position, since no view is passed in to
            // reuse.
            View row = adapter.getDropDownView(i, null, spinner);
            if (Arrays.asList(names).contains(((TextView) row.findViewById(R.id.itemName)).getText().toString())) {
                // Clicking the checkbox toggles it, so ticking an already-ticked row would untick
                // it. This is why filter resets first.
                row.findViewById(R.id.itemCheckbox).performClick();
            }
        }
    }

    private DesignerUniqueFragment_ filter(HomeActivity_ home, DesignerUniqueFragment_ list, String gender, String model) {
        list.filtersLabel.performClick();
        idle(500);
        FilterFragment_ filters = (FilterFragment_) shownScreen(home);
        // Both adapters must have their rows from the server, or tick would find nothing to tick.
        await(() -> filters.modelAdapter.getCount() > 0 && filters.genderAdapter.getCount() > 0);
        // Resetting clears choices left from an earlier filter, so the ticks start from nothing.
        filters.requireView().findViewById(R.id.resetFilters).performClick();
        tick(filters.genderSpinner, gender);
        tick(filters.modelSpinner, model);
        filters.requireView().findViewById(R.id.applyFilters).performClick();
        idle(500);
        // Applying returns to the list, which is read again from the screen rather than reusing
        // the old fragment.
        return (DesignerUniqueFragment_) shownScreen(home);
    }

    @Test
    public void theFiltersScreenNarrowsTheProjectsAndTheLabelCountsTheFilters() {
        String court = "Court " + UUID.randomUUID();
        publishProject(court, "m-court-classic", 2, 1201);
        publishProject("Deck " + UUID.randomUUID(), "m-deck-low", 1, 1101);
        HomeActivity_ home = startAsNew(true);
        DesignerUniqueFragment_ all = openProjects(home);
        // The first load must finish before filtering, or its late result could mix with the
        // filtered one.
        await(() -> !all.loading && !all.projects.isEmpty());
        DesignerUniqueFragment_ list = filter(home, all, "Women", "Court Classic");
        await(() -> !list.loading && !list.projects.isEmpty());
        // One gender plus one model makes two filters, formatted as "2" into the label.
        assertEquals(home.getString(R.string.filters_with_number, "2"), list.filtersLabel.getText().toString());
        // The deck project is newer, but the filter leaves this project at the top.
        assertEquals(court, list.projects.get(0).getProjectName());
        // Every project left must match both the model id and gender id 2.
        for (CustomizationRequirement p : list.projects) {
            assertEquals("m-court-classic", p.getModel().getId());
            assertEquals(Integer.valueOf(2), p.getGender().getId());
        }
        assertEquals(View.GONE, list.emptyView.getVisibility());

        // Street Mid is made for men only, so no project matches it with women.
        DesignerUniqueFragment_ none = filter(home, list, "Women", "Street Mid");
        // Only the end of loading is awaited here, since an empty result can't be waited for by
        // its items.
        await(() -> !none.loading);
        assertTrue(none.projects.isEmpty());
        assertEquals(View.VISIBLE, none.emptyView.getVisibility());
    }
}
