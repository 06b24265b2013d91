/*
 * Robolectric tests of the customer's Unique flow, driven through the app's own screens against
 * the StandInServer backend. They cover defining a sneaker from the catalogue spinners, the 3D
 * model screen and its regions, and the region editor with pattern, gallery and camera images.
 * They also cover moving, scaling, rotating and colouring those images with undo and redo, and
 * publishing, saving, editing, deleting and discarding projects. Helpers build on each other:
 * startCustomer grants permissions and supplies render surfaces, defineSneaker fills the four
 * spinners, openModel waits for the scene, and edit double-taps a region. Because view looks ids
 * up in whichever screen is on top, every step has to finish navigating before the next lookup.
 */
package com.dalnetra.sneakers;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.asksira.bsimagepicker.BSImagePicker;
import app.project.adapter.MyProjectsFragment;
import app.project.adapter.ProjectTabsFragment;
import app.remote.dao.RevisionDaoImpl;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.sneaker.model.RevisionInfoResponse;
import i.j.a.i.repository.RevisionDownloader;
import app.remote.dao.SneakerRegionLocalSource;
import com.dalnetra.sneakers.domain.project.CustomizationRequirement;
import com.dalnetra.sneakers.domain.revisions.ImageSneakerRegionElement;
import com.dalnetra.sneakers.domain.revisions.SneakerRegion;
import com.dalnetra.sneakers.domain.revisions.SneakerRegionList;
import com.dalnetra.sneakers.usecase.project.model.ProjectInfo;
import com.dalnetra.sneakers.usecase.utility.model.UploadImageUrl;
import com.google.gson.JsonElement;
import com.dalnetra.sneakers.domain.sneaker.SneakerSize;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dalnetra.sneakers.ui.home.HomeActivity_;
import com.dalnetra.sneakers.ui.home.unique.customer.CustomerUniqueFragment_;
import com.dalnetra.sneakers.ui.home.unique.customer.unique_sneaker.customiser.editor.DrawTextureFragment_;
import com.dalnetra.sneakers.ui.home.unique.customer.unique_sneaker.customiser.editor.edit_options.ImageOptionsFragment_;
import com.dalnetra.sneakers.ui.home.unique.customer.unique_sneaker.customiser.editor.edit_options.RotateImageOptionFragment_;
import com.dalnetra.sneakers.ui.home.unique.customer.unique_sneaker.customiser.editor.edit_options.ScaleImageOptionFragment_;
import com.dalnetra.sneakers.ui.home.unique.customer.unique_sneaker.customiser.editor.edit_options.pattern.PatternRepetitionOptionFragment_;
import com.dalnetra.sneakers.ui.home.unique.customer.unique_sneaker.customiser.model_preview.LoadModelFragment_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.rajawali3d.materials.textures.ATexture;
import sneaker.pattern.canvas.PatternImageView;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import com.dalnetra.sneakers.usecase.PaginationQuery;
import com.dalnetra.sneakers.usecase.project.model.ProjectState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.stream.Collectors;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer's project jobs: my projects, defining a sneaker, the model and its editor, publishing. */
@RunWith(RobolectricTestRunner.class)
public class ProjectJobsTest extends AppTest {

    /**
     * The id resolves inside the current screen's view only, so the same id can reach a different
     * view once navigation has moved on.
     */
    private static View view(HomeActivity_ home, int id) {
        return shownScreen(home).requireView().findViewById(id);
    }

    /**
     * Catalogue entries arrive asynchronously, so it waits until the adapter holds more than
     * position items before selecting. For example, position 1 needs at least two entries. The
     * idle then lets the selection's listeners react.
     */
    private static void pick(HomeActivity_ home, int spinnerId, int position) {
        Spinner spinner = (Spinner) view(home, spinnerId);
        await(() -> spinner.getAdapter().getCount() > position);
        spinner.setSelection(position);
        idle(300);
    }

    /**
     * Starts the app as a new customer who allows storage and camera. Once a model screen is resumed the host
     * gives its texture view a surface and its renderer the GL surface, as Android does when it first draws
     * the screen (see RajawaliHost).
     */
    private HomeActivity_ startCustomer() {
        // Granted up front so storage and camera permission prompts never stop the image and model
        // steps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        HomeActivity_ home = startAsNew(false);
        // Registered recursively (true), so fragments nested in child fragment managers are
        // reported as well.
        home.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                // Runs on every resume of a LoadModelFragment_, including a return from the
                // editor. It gives the texture view a new SurfaceTexture and reports a 100 by 100
                // render surface, which lets the scene load.
                if (f instanceof LoadModelFragment_) {
                    ((LoadModelFragment_) f).textureView2.setSurfaceTexture(new SurfaceTexture(0));
                    ((LoadModelFragment_) f).renderListener.onRenderSurfaceCreated(null, null, 100, 100);
                }
            }
        }, true);
        return home;
    }

    /** Opens My projects, taps new project and picks gender, brand, model and size. */
    private HomeActivity_ defineSneaker() {
        // Picks position 1 in gender, brand, model and size, in that order. Customize only becomes
        // clickable once a size is chosen.
        HomeActivity_ home = startCustomer();
        openTab(home, R.id.customer_unique_navigation);
        // Opens the new project screen; the waits inside pick cover the spinners filling in.
        view(home, R.id.newProject).performClick();
        idle(500);
        pick(home, R.id.genderSpinner, 1);
        pick(home, R.id.brandSpinner, 1);
        pick(home, R.id.modelSpinner, 1);
        pick(home, R.id.sizeSpinner, 1);
        return home;
    }

    /** Taps customize on a defined sneaker and waits for the model screen to load the model. */
    private LoadModelFragment_ openModel(HomeActivity_ home) {
        // Customize switches to the model screen; the scene exists only after the model file has
        // been loaded and rendered.
        view(home, R.id.customize).performClick();
        idle(500);
        LoadModelFragment_ model = (LoadModelFragment_) shownScreen(home);
        // renderListener.scene stays null until the model is in the scene; the extra idle lets the
        // region list fill.
        await(() -> model.renderListener.scene != null);
        idle(300);
        return model;
    }

    /**
     * Reads only the rows the RecyclerView has attached (getChildCount), which is enough for the
     * four regions of the test model.
     */
    private static List<String> regionNames(LoadModelFragment_ model) {
        RecyclerView list = model.requireView().findViewById(R.id.regionsRecyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.shoePartNameTextView)).getText().toString());
        }
        return names;
    }

    @Test
    public void theModelScreenListsTheRegionsHighlightsOneAndOpensItInTheEditor() {
        LoadModelFragment_ model = openModel(defineSneaker());
        // Loading the model leaves its OBJ file under files/Unique/trailrunner.
        assertTrue(new File(model.requireContext().getFilesDir(), "Unique/trailrunner/model.obj").isFile());
        // Regions are listed as Toe, Side, Heel, Sole, so index 2 is the heel that region, edit
        // and openEditor use.
        assertEquals(Arrays.asList("Toe", "Side", "Heel", "Sole"), regionNames(model));
        assertNotNull(model.renderListener.scene.getChildByName("heel"));
        assertEquals(model.getString(R.string.customize_your_sneaker), ((TextView) model.requireView().findViewById(R.id.customizeYourSneaker)).getText().toString());
        assertEquals(model.getString(R.string.double_tap_region), ((TextView) model.requireView().findViewById(R.id.doubleTapRegionTextView)).getText().toString());

        // A tutorial overlay is added to the window's decor view; the second child of its first
        // child dismisses it, after which showcase finds none.
        MaterialShowcaseView hint = showcase(home(model));
        assertEquals(model.getString(R.string.tutorial_description), ((TextView) ((ViewGroup) hint.getChildAt(0)).getChildAt(0)).getText().toString());
        ((ViewGroup) hint.getChildAt(0)).getChildAt(1).performClick();
        assertNull(showcase(home(model)));

        // A single tap shows the row's highlighter and flashes the heel mesh. Its colour influence
        // is 1 at 600 ms after the tap and back to 0 by 2300 ms.
        View heel = region(model, 2);
        heel.performClick();
        idle(600);
        assertEquals(View.VISIBLE, heel.findViewById(R.id.highlighterImageView).getVisibility());
        assertEquals(1f, model.renderListener.scene.getChildByName("heel").getMaterial().getColorInfluence(), 0);
        idle(1700);
        assertEquals(0f, model.renderListener.scene.getChildByName("heel").getMaterial().getColorInfluence(), 0);

        // Two taps in a row count as a double tap and replace the model screen with the region
        // editor.
        heel.performClick();
        heel.performClick();
        idle(500);
        assertTrue(shownScreen(home(model)) instanceof DrawTextureFragment_);
    }

    private static HomeActivity_ home(Fragment screen) {
        return (HomeActivity_) screen.requireActivity();
    }

    private static View region(LoadModelFragment_ model, int index) {
        return ((RecyclerView) model.requireView().findViewById(R.id.regionsRecyclerView)).getChildAt(index);
    }

    /**
     * Scans only the decor view's direct children and returns the first MaterialShowcaseView, or
     * null when none is showing.
     */
    private static MaterialShowcaseView showcase(HomeActivity_ home) {
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof MaterialShowcaseView) {
                return (MaterialShowcaseView) decor.getChildAt(i);
            }
        }
        return null;
    }

    /** The server's projects of the logged-in customer in a state, through the app's remote source. */
    private List<CustomizationRequirement> ownProjects(ProjectState state) {
        // Goes through the app's own project API with the state's id and blocks on the reply, so
        // the assertions see the server's current list.
        return component().projectSubmitterProvider.get().projectApi.loadProjects(
                new PaginationQuery<>(state.getStateId(), 100, 0)).blockingGet().getResult().getItems();
    }

    /** The entry names of an archive the stand-in serves. */
    private static List<String> zipEntries(String url) throws IOException {
        // createTempFile already creates an empty file, so the copy needs REPLACE_EXISTING or
        // Files.copy would refuse to overwrite it. ZipFile then reads the archive from disk.
        File file = File.createTempFile("revision", ".zip");
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        try (ZipFile zip = new ZipFile(file)) {
            // The names are collected inside the try block because the entry stream cannot be used
            // once the ZipFile is closed.
            return zip.stream().map(ZipEntry::getName).collect(Collectors.toList());
        }
    }

    private static String dialogTitle() {
        // Reads the title view of the most recently shown dialog, which the project screens use
        // for their success messages.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void publishingANewProjectUploadsItsRevisionAndReturnsToMyProjects() throws IOException {
        HomeActivity_ home = defineSneaker();
        openModel(home);
        // The next menu item leads to the publish screen, and on the way a project.jpg snapshot is
        // written under files/Unique.
        shadowOf(home).clickMenuItem(R.id.action_next);
        idle(500);
        assertTrue(new File(home.getFilesDir(), "Unique/project.jpg").isFile());
        // Publishing without a name only shows the invalid-name toast and stays on the publish
        // screen.
        view(home, R.id.publishProject).performClick();
        assertEquals(home.getString(R.string.project_name_invalid_input), ShadowToast.getTextOfLatestToast());

        ((EditText) view(home, R.id.projectName)).setText("Night runner");
        view(home, R.id.publishProject).performClick();
        // A successful publish returns to My projects and then shows the success dialog whose
        // title is compared below.
        await(() -> shownScreen(home) instanceof CustomerUniqueFragment_);
        idle(500);
        assertEquals(home.getString(R.string.create_project_success_message), dialogTitle());

        // The new customer has a single published project; its revision carries an image URL and a
        // zip whose entries include metadata.json.
        CustomizationRequirement project = ownProjects(ProjectState.PUBLISHED).get(0);
        assertEquals("Night runner", project.projectName);
        assertNotNull(project.revision.imageDownload);
        assertTrue(zipEntries(project.revision.fileDownload).stream().anyMatch(n -> n.endsWith("metadata.json")));
    }

    /** Opens the heel of a freshly defined sneaker in the editor. */
    private DrawTextureFragment_ openEditor(HomeActivity_ home) {
        // Index 2 is the heel in the model's region list.
        return edit(openModel(home), 2);
    }

    private static void writePhoto(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a blank 40 by 30 ARGB PNG; PNG is lossless, so the quality argument of 100
            // has no effect.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps add image and the given button of the image type dialog, then of the source dialog if given. */
    private static void addImage(HomeActivity_ home, int typeButton, int sourceButton) {
        // Add image opens the image type dialog; a non-zero sourceButton answers a second, source
        // dialog.
        view(home, R.id.addImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(typeButton).performClick();
        if (sourceButton != 0) {
            ShadowDialog.getLatestDialog().findViewById(sourceButton).performClick();
        }
        idle(300);
    }

    @Test
    public void anImageIsPlacedOnARegionFromThePatternsTheGalleryOrTheCamera() throws IOException {
        HomeActivity_ home = defineSneaker();
        DrawTextureFragment_ editor = openEditor(home);

        addImage(home, R.id.pattern, 0);
        // The pattern choice expands the tool sheet; tapping the first library pattern and done
        // places one image view on the region.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, editor.toolSheet.getState());
        ((RecyclerView) view(home, R.id.patternRecyclerView)).getChildAt(0).performClick();
        view(home, R.id.donePatternsButton).performClick();
        assertEquals(1, editor.regionViews.size());

        File photo = new File(home.getFilesDir(), "gallery.png");
        writePhoto(photo);
        Gallery.serve(photo);
        // Choosing image, then image as the source, opens the BSImagePicker under the tag picker.
        // Because Gallery serves one picture, the first child of the picker's first child is that
        // picture, and tapping it places the second image.
        addImage(home, R.id.image, R.id.image);
        BSImagePicker picker = (BSImagePicker) editor.getChildFragmentManager().findFragmentByTag("picker");
        ((ViewGroup) ((ViewGroup) picker.requireView()).getChildAt(0)).getChildAt(0).performClick();
        idle(300);
        assertEquals(2, editor.regionViews.size());

        // Registers a fake activity for ACTION_IMAGE_CAPTURE so the package manager resolves a
        // camera and the app can start it.
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(capture, camera);
        addImage(home, R.id.image, R.id.camera);
        // The capture intent must carry EXTRA_OUTPUT. The test then writes a photo to
        // editor.imagePath, as a camera would, before delivering RESULT_OK.
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        assertNotNull(started.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        writePhoto(new File(editor.imagePath));
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, null);
        idle(300);
        // Each of the three placements, whether pattern, gallery or camera, adds one region view
        // and one undo step.
        assertEquals(3, editor.regionViews.size());
        assertEquals(3, editor.eventDispatcher.undoStack.size());
    }

    /** Places the first library pattern on the open region and returns its view. */
    private static PatternImageView placePattern(HomeActivity_ home, DrawTextureFragment_ editor) {
        // The newest image sits at the end of regionViews, so the last element is the one just
        // placed.
        addImage(home, R.id.pattern, 0);
        ((RecyclerView) view(home, R.id.patternRecyclerView)).getChildAt(0).performClick();
        view(home, R.id.donePatternsButton).performClick();
        return editor.regionViews.get(editor.regionViews.size() - 1);
    }

    /**
     * Dispatches one MotionEvent with metaState 0; callers pass the same downTime for every event
     * of a gesture so the view treats them as one touch.
     */
    private static void touch(View view, int action, long downTime, long eventTime, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, eventTime, action, x, y, 0));
    }

    /** The option screen shown in the editor's options sheet. */
    private static Fragment option(DrawTextureFragment_ editor) {
        // The options sheet hosts its own navigation; the primary navigation fragment of that host
        // is the option screen now shown.
        Fragment host = editor.getChildFragmentManager().findFragmentById(R.id.imageOptionsHostFragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps an option of the options sheet's first screen, going back to it first. */
    private static Fragment openOption(DrawTextureFragment_ editor, int optionId) {
        // Option buttons exist only on ImageOptionsFragment_, so any other option screen is left
        // with the back button first.
        if (!(option(editor) instanceof ImageOptionsFragment_)) {
            editor.requireView().findViewById(R.id.backButton).performClick();
            idle(200);
        }
        option(editor).requireView().findViewById(optionId).performClick();
        idle(200);
        return option(editor);
    }

    @Test
    public void aPlacedImageIsMovedScaledRotatedRepeatedAndDeletedWithUndoAndRedo() {
        HomeActivity_ home = defineSneaker();
        DrawTextureFragment_ editor = openEditor(home);
        PatternImageView image = placePattern(home, editor);
        float x = image.getX();
        long t = SystemClock.uptimeMillis();
        // Dragging from (10,10) to (30,40) selects the image, expands the card sheet and moves it.
        // That gives two undo steps: the placement and the move.
        touch(image, MotionEvent.ACTION_DOWN, t, t, 10, 10);
        touch(image, MotionEvent.ACTION_MOVE, t, t + 50, 30, 40);
        touch(image, MotionEvent.ACTION_UP, t, t + 100, 30, 40);
        idle(300);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, editor.cardSheet.getState());
        assertNotEquals(x, image.getX(), 1);
        assertEquals(2, editor.eventDispatcher.undoStack.size());
        float movedX = image.getX();
        // Undo puts x back exactly where it was before the drag, and redo restores the moved
        // position exactly.
        view(home, R.id.undoImageView).performClick();
        assertEquals(x, image.getX(), 0);
        view(home, R.id.redoImageView).performClick();
        assertEquals(movedX, image.getX(), 0);

        Fragment rotate = openOption(editor, R.id.rotateImage);
        assertTrue(rotate instanceof RotateImageOptionFragment_);
        // One tap on the add value text rotates the image by 1 degree.
        rotate.requireView().findViewById(R.id.addValueTextView).performClick();
        assertEquals(1f, image.getRotation(), 0);

        // Opening an option screen must not add an undo step; only edits do.
        int steps = editor.eventDispatcher.undoStack.size();
        Fragment scale = openOption(editor, R.id.scaleImage);
        assertTrue(scale instanceof ScaleImageOptionFragment_);
        assertEquals(steps, editor.eventDispatcher.undoStack.size());
        ((CheckBox) scale.requireView().findViewById(R.id.keepAspectRatio)).setChecked(true);
        // With the ratio kept, scaleSlider progress is a target width in pixels: twice the
        // unscaled width gives a scale of 2 on both axes. For example, a width of 40 and a
        // progress of 80 give 2.
        int width = image.getWidth();
        ((SeekBar) scale.requireView().findViewById(R.id.scaleSlider)).setProgress(width * 2);
        assertEquals(2f, image.getScaleX(), 0);
        assertEquals(2f, image.getScaleY(), 0);
        ((CheckBox) scale.requireView().findViewById(R.id.keepAspectRatio)).setChecked(false);
        // With the ratio unlocked, typing the unscaled height sets only scaleY back to 1, while
        // scaleX stays at 2.
        EditText height = scale.requireView().findViewById(R.id.heightInput);
        height.setText(String.valueOf(image.getHeight()));
        height.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(2f, image.getScaleX(), 0);
        assertEquals(1f, image.getScaleY(), 0);

        Fragment pattern = openOption(editor, R.id.pattern);
        assertTrue(pattern instanceof PatternRepetitionOptionFragment_);
        ((SeekBar) pattern.requireView().findViewById(R.id.patternRepetitionSlider)).setProgress(12);
        // Slider progress 12 is expected to give a repetition of 3, and undo returns it to 1.
        assertEquals(3, image.getPatternRepetition());

        view(home, R.id.undoImageView).performClick();
        assertEquals(1, image.getPatternRepetition());
        view(home, R.id.redoImageView).performClick();
        assertEquals(3, image.getPatternRepetition());

        // Delete removes the only image; undo brings back the same view object rather than a copy.
        openOption(editor, R.id.deleteImage);
        assertTrue(editor.regionViews.isEmpty());
        view(home, R.id.undoImageView).performClick();
        assertEquals(Collections.singletonList(image), editor.regionViews);
    }

    @Test
    public void aRegionIsColouredFromTheHexInputAndTheColourCopied() {
        HomeActivity_ home = defineSneaker();
        DrawTextureFragment_ editor = openEditor(home);
        view(home, R.id.pickColorImageView).performClick();
        idle(500);
        // Pick colour expands the colour sheet held by colorPickerController.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, editor.colorPickerController.pickColorSheetBehavior.getState());
        EditText hex = (EditText) view(home, R.id.colorView);
        // A hex typed into colorView applies after the idle. It becomes currentColor, adds one
        // undo step and sets a colour filter on pickedImage.
        hex.setText("#FF0000");
        idle(300);
        assertEquals("#FF0000", editor.colorPickerController.currentColor);
        assertEquals(1, editor.eventDispatcher.undoStack.size());
        assertNotNull(editor.pickedImage.getColorFilter());
        // Copy shows the color_copied toast and puts the hex, including the hash sign, on the
        // primary clip.
        view(home, R.id.copyColor).performClick();
        assertEquals(home.getString(R.string.color_copied), ShadowToast.getTextOfLatestToast());
        assertEquals("#FF0000", ((ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        view(home, R.id.done).performClick();
        idle(500);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, editor.colorPickerController.pickColorSheetBehavior.getState());
        // Green is typed and then undone, so doneEditing saves red, stored without the hash sign
        // as FF0000.
        hex.setText("#00FF00");
        idle(300);
        view(home, R.id.undoImageView).performClick();
        view(home, R.id.doneEditing).performClick();
        assertEquals("FF0000", editor.regionViewModel.regions.getValue().backgroundColor);
    }

    /** Double-taps a region of the model screen, which opens it in the editor. */
    private static DrawTextureFragment_ edit(LoadModelFragment_ model, int region) {
        // Two clicks with no idle in between form the double tap that opens the region in the
        // editor.
        region(model, region).performClick();
        region(model, region).performClick();
        idle(500);
        return (DrawTextureFragment_) shownScreen(home(model));
    }

    /**
     * The texture names on the region mesh's material; a saved region adds one named
     * customTexture.
     */
    private static List<String> textureNames(LoadModelFragment_ model, String region) {
        return model.renderListener.scene.getChildByName(region).getMaterial().getTextureList().stream()
                .map(ATexture::getTextureName).collect(Collectors.toList());
    }

    @Test
    public void aSavedRegionIsComposedOnTheModelAndLeavingTheEditorAsksFirst() {
        HomeActivity_ home = defineSneaker();
        LoadModelFragment_ model = openModel(home);
        DrawTextureFragment_ editor = edit(model, 2);
        placePattern(home, editor);
        ((EditText) view(home, R.id.colorView)).setText("#FF0000");
        idle(300);
        // Saving returns to the same model screen with one saved region, red background, one image
        // element and a customTexture on the heel.
        view(home, R.id.doneEditing).performClick();
        idle(500);
        assertSame(model, shownScreen(home));
        assertEquals(1, model.regionList.size());
        assertEquals("FF0000", model.regionList.get(0).backgroundColor);
        assertEquals(1, model.regionList.get(0).imageSneakerRegionElements.size());
        assertTrue(textureNames(model, "heel").contains("customTexture"));
        ImageSneakerRegionElement saved = model.regionList.get(0).imageSneakerRegionElements.get(0);
        // Reopening the heel and saving without changes must keep width, height, x and y exactly
        // equal, so repeated saves do not shift an element.
        edit(model, 2);
        view(home, R.id.doneEditing).performClick();
        idle(500);
        ImageSneakerRegionElement again = model.regionList.get(0).imageSneakerRegionElements.get(0);
        assertEquals(Arrays.asList(saved.width, saved.height, saved.x, saved.y), Arrays.asList(again.width, again.height, again.x, again.y));

        // Edits the toe (index 0) and places a pattern, then leaves through the toolbar instead of
        // saving.
        edit(model, 0);
        placePattern(home, (DrawTextureFragment_) shownScreen(home));
        Toolbar toolbar = home.findViewById(R.id.uniqueToolbar);
        // Clicks every ImageButton in the toolbar, which reaches its navigation button; that asks
        // for confirmation before leaving.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Confirming leaves without saving: the model screen keeps one saved region and the toe
        // gets no customTexture.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        idle(500);
        assertSame(model, shownScreen(home));
        assertEquals(1, model.regionList.size());
        assertFalse(textureNames(model, "toe").contains("customTexture"));
    }

    @Test
    public void aSneakerIsDefinedFromTheCatalogueBeforeItCanBeCustomised() throws IOException {
        HomeActivity_ home = startCustomer();
        // Sets the user's size standard to 2 on the server before the define screen opens, so the
        // screen receives that standard.
        call("PUT", "services/app/User/Update", "{\"standard\":2}");
        openTab(home, R.id.customer_unique_navigation);
        view(home, R.id.newProject).performClick();
        idle(500);
        View customize = view(home, R.id.customize);
        // Customize is turned off as soon as the user's size standard has arrived.
        await(() -> !customize.isClickable());
        long t = SystemClock.uptimeMillis();
        // A touch on the size spinner before gender, brand and model are chosen only shows the
        // select_missing_fields toast.
        touch(view(home, R.id.sizeSpinner), MotionEvent.ACTION_DOWN, t, t, 5, 5);
        touch(view(home, R.id.sizeSpinner), MotionEvent.ACTION_UP, t, t + 50, 5, 5);
        assertEquals(home.getString(R.string.select_missing_fields), ShadowToast.getTextOfLatestToast());

        pick(home, R.id.genderSpinner, 1);
        pick(home, R.id.brandSpinner, 1);
        pick(home, R.id.modelSpinner, 1);
        // Customize stays off after three picks and turns on only with the size.
        assertFalse(customize.isClickable());
        pick(home, R.id.sizeSpinner, 1);
        assertTrue(customize.isClickable());
        // With standard 2, the size at position 1 is named US 6.
        assertEquals("US 6", ((SneakerSize) ((Spinner) view(home, R.id.sizeSpinner)).getSelectedItem()).getName());

        customize.performClick();
        idle(500);
        LoadModelFragment_ model = (LoadModelFragment_) shownScreen(home);
        // The model screen gets the sneaker built from the chosen spinner entries: Trail Runner
        // for Men.
        assertEquals("Trail Runner", model.sneaker.getModel().getName());
        assertEquals("Men", model.sneaker.getGender().getName());
    }

    /** A call of the logged-in user to the stand-in; returns the envelope's result. */
    private JsonElement call(String method, String path, String json) {
        // Uses the access token held in the app's session store, so the call acts as the logged-in
        // customer.
        return call(component().authRepositoryProvider.get().sessionStore.getToken().blockingGet().accessToken, method, path, json);
    }

    /** Saves a Trail Runner project with a revision for the logged-in customer through the stand-in's calls. */
    private String saveProject(String name, boolean published) throws IOException {
        // Creates the sneaker, asks for a revision upload path, and adds a revision at that path
        // under the project name. If published is set, it also publishes. The returned value is
        // the sneaker's id.
        String id = call("POST", "services/app/Sneaker/Create", "{\"gender\":1,\"modelId\":\"m-trail-runner\",\"sizeId\":1100}")
                .getAsJsonObject().get("id").getAsString();
        String path = call("GET", "services/app/Sneaker/GetRevisionUploadUrl?SneakerId=" + id + "&Name=r", null)
                .getAsJsonObject().get("path").getAsString();
        call("POST", "services/app/Sneaker/AddRevision", "{\"sneakerId\":\"" + id + "\",\"filePath\":\"" + path + "\",\"projectName\":\"" + name + "\"}");
        if (published) {
            call("POST", "services/app/Sneaker/Publish", "{\"id\":\"" + id + "\"}");
        }
        return id;
    }

    /** The projects list of the Published (false) or Drafts (true) tab of My projects. */
    private static MyProjectsFragment tab(HomeActivity_ home, boolean drafts) {
        ((ProjectTabsFragment) shownScreen(home)).viewPager.setCurrentItem(drafts ? 1 : 0);
        idle(300);
        return shownScreen(home).getChildFragmentManager().getFragments().stream().map(f -> (MyProjectsFragment) f)
                .filter(f -> f.draft == drafts).findFirst().get();
    }

    private static List<String> cardNames(MyProjectsFragment list) {
        // Names come from the adapter's items, so rows not yet laid out are included too.
        return list.adapter.items.stream().map(p -> p.projectName).collect(Collectors.toList());
    }

    @Test
    public void myProjectsShowsPublishedAndPagedDraftsWithTheCardOverlay() throws IOException {
        HomeActivity_ home = startAsNew(false);
        // Twenty-one drafts and one published project. The first drafts page shows 20, and
        // scrolling loads the 21st.
        for (int i = 0; i < 21; i++) {
            saveProject("Draft " + i, false);
        }
        saveProject("Shown", true);
        openTab(home, R.id.customer_unique_navigation);

        MyProjectsFragment published = tab(home, false);
        await(() -> published.adapter.getItemCount() == 1);
        assertEquals(Collections.singletonList("Shown"), cardNames(published));
        View card = published.projectsRecycler.getChildAt(0);
        // Tapping a card's image shows its overlay; a published card has no edit button.
        card.findViewById(R.id.projectImage).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.projectOverlay).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.editProject).getVisibility());

        MyProjectsFragment drafts = tab(home, true);
        await(() -> drafts.adapter.getItemCount() == 20);
        // Scrolling far past the end reaches the last row, which loads the next page of drafts.
        drafts.projectsRecycler.scrollBy(0, 100_000);
        await(() -> drafts.adapter.getItemCount() == 21);
        // Draft 0 was saved first and ends up at index 20, so drafts are listed newest first.
        assertEquals("Draft 0", cardNames(drafts).get(20));
        drafts.projectsRecycler.scrollToPosition(20);
        idle(300);
        card = drafts.projectsRecycler.getLayoutManager().findViewByPosition(20);
        // A draft's overlay offers edit, and a second tap on the image hides the overlay again.
        card.findViewById(R.id.projectImage).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.editProject).getVisibility());
        card.findViewById(R.id.projectImage).performClick();
        assertEquals(View.GONE, card.findViewById(R.id.projectOverlay).getVisibility());
    }

    @Test
    public void aDeletedProjectLeavesTheServerAndItsCardGoes() throws IOException {
        HomeActivity_ home = startAsNew(false);
        saveProject("Kept", false);
        saveProject("Gone", false);
        openTab(home, R.id.customer_unique_navigation);
        MyProjectsFragment drafts = tab(home, true);
        await(() -> drafts.adapter.getItemCount() == 2);
        // Newest first, so the first card is Gone; deleting it must remove it from the list and
        // from the server's drafts.
        View card = drafts.projectsRecycler.getChildAt(0);
        card.findViewById(R.id.projectImage).performClick();
        card.findViewById(R.id.deleteProject).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        await(() -> drafts.adapter.getItemCount() == 1);
        assertEquals(Collections.singletonList("Kept"), cardNames(drafts));
        assertEquals(Collections.singletonList("Kept"), ownProjects(ProjectState.DRAFT).stream().map(p -> p.projectName).collect(Collectors.toList()));
    }

    /** Defines a sneaker, puts a pattern on its heel and saves it as a draft; returns on My projects. */
    private HomeActivity_ saveDraft() {
        // The heel is saved with one pattern and the project is saved as a draft from the publish
        // screen. The draft success dialog is left open for the caller.
        HomeActivity_ home = defineSneaker();
        LoadModelFragment_ model = openModel(home);
        placePattern(home, edit(model, 2));
        view(home, R.id.doneEditing).performClick();
        idle(500);
        shadowOf(home).clickMenuItem(R.id.action_next);
        idle(500);
        view(home, R.id.saveAsDraftProject).performClick();
        await(() -> shownScreen(home) instanceof CustomerUniqueFragment_);
        idle(500);
        return home;
    }

    /** Taps edit in the overlay of the first draft and waits for its model and saved regions. */
    private static LoadModelFragment_ editFirstDraft(HomeActivity_ home) {
        // Expects exactly one draft; edit on its overlay opens the model screen, which is returned
        // once the saved regions are back.
        MyProjectsFragment drafts = tab(home, true);
        await(() -> drafts.adapter.getItemCount() == 1);
        View card = drafts.projectsRecycler.getChildAt(0);
        card.findViewById(R.id.projectImage).performClick();
        card.findViewById(R.id.editProject).performClick();
        idle(500);
        LoadModelFragment_ model = (LoadModelFragment_) shownScreen(home);
        await(() -> !model.regionList.isEmpty());
        return model;
    }

    @Test
    public void editingADraftDownloadsItsRevisionAndRestoresItsRegions() throws IOException {
        HomeActivity_ home = saveDraft();
        assertEquals(home.getString(R.string.save_draft_success_message), dialogTitle());
        // Closes the draft success dialog with its ok button.
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        // As on another device: only the server holds the revision.
        org.apache.commons.io.FileUtils.deleteDirectory(new File(home.getFilesDir(), "Revision"));

        // With the local Revision folder gone, editing must download the archive and unpack
        // metadata.json under Revision/<revision id>/ before the regions come back.
        LoadModelFragment_ model = editFirstDraft(home);
        String revisionId = model.customizationRequirement.revision.id;
        assertTrue(new File(home.getFilesDir(), "Revision/" + revisionId + "/metadata.json").isFile());
        assertEquals(1, model.regionList.size());
        assertEquals(1, model.regionList.get(0).imageSneakerRegionElements.size());
        assertTrue(textureNames(model, "heel").contains("customTexture"));
    }

    @Test
    public void aRevisionWhoseArchiveCannotBeDownloadedFails() {
        RevisionInfoResponse info = new RevisionInfoResponse();
        // Points the revision at an archive the server does not have.
        info.fileDownload = System.getProperty("sneakers.baseUrl") + "files/revisions/missing.zip";
        RevisionDownloader downloader = component().revisionDownloaderProvider.get();
        // The failed download surfaces as a RuntimeException and leaves no revisionCache entry
        // under the id, so a later attempt is not answered from the cache.
        assertThrows(RuntimeException.class, () -> downloader.downloadRevision(new BasicResponse<>(info), "missing"));
        assertFalse(downloader.revisionCache.containsKey("missing"));
    }

    @Test
    public void discardingAnEditedProjectDeletesItAndSaysSo() {
        HomeActivity_ home = saveDraft();
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        editFirstDraft(home);
        shadowOf(home).clickMenuItem(R.id.action_next);
        idle(500);
        // Discard asks for confirmation, deletes the project on the server and returns to My
        // projects with the deleted-project dialog.
        view(home, R.id.discardProject).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        await(() -> shownScreen(home) instanceof CustomerUniqueFragment_);
        idle(500);
        assertEquals(home.getString(R.string.deleted_project_success_message), dialogTitle());
        assertTrue(ownProjects(ProjectState.DRAFT).isEmpty());
    }

    @Test
    public void undoAndRedoWalkBothStacksAcrossTwoCommands() {
        HomeActivity_ home = defineSneaker();
        DrawTextureFragment_ editor = openEditor(home);
        PatternImageView first = placePattern(home, editor);
        placePattern(home, editor);
        View undo = view(home, R.id.undoImageView);
        View redo = view(home, R.id.redoImageView);
        // Each undo removes the newest placement; after two, both steps are on the redo stack.
        undo.performClick();
        assertEquals(Collections.singletonList(first), editor.regionViews);
        undo.performClick();
        assertTrue(editor.regionViews.isEmpty());
        assertEquals(2, editor.eventDispatcher.redoStack.size());
        // A third undo has nothing to undo, and the undo button is no longer clickable.
        undo.performClick();
        assertFalse(undo.isClickable());

        // Two redos restore both images and both undo steps; a third redo has nothing left, and
        // redo turns unclickable.
        redo.performClick();
        redo.performClick();
        assertEquals(2, editor.regionViews.size());
        assertEquals(2, editor.eventDispatcher.undoStack.size());
        redo.performClick();
        assertFalse(redo.isClickable());

        // Undoing a delete puts the image back in its place, under the later one.
        PatternImageView bottom = editor.regionViews.get(0);
        // A down and up at the same point with no move only selects the bottom image, so delete
        // acts on it.
        long t = SystemClock.uptimeMillis();
        touch(bottom, MotionEvent.ACTION_DOWN, t, t, 10, 10);
        touch(bottom, MotionEvent.ACTION_UP, t, t + 50, 10, 10);
        openOption(editor, R.id.deleteImage);
        // Undo puts the deleted image back at index 0, under the image placed after it.
        undo.performClick();
        assertSame(bottom, editor.regionViews.get(0));
    }

    @Test
    public void keepingTheRatioScalesTheHeightWithTheTypedWidth() {
        HomeActivity_ home = defineSneaker();
        DrawTextureFragment_ editor = openEditor(home);
        PatternImageView image = placePattern(home, editor);
        long t = SystemClock.uptimeMillis();
        touch(image, MotionEvent.ACTION_DOWN, t, t, 10, 10);
        touch(image, MotionEvent.ACTION_UP, t, t + 50, 10, 10);
        Fragment scale = openOption(editor, R.id.scaleImage);
        EditText width = scale.requireView().findViewById(R.id.widthInput);
        EditText height = scale.requireView().findViewById(R.id.heightInput);
        CheckBox keepRatio = scale.requireView().findViewById(R.id.keepAspectRatio);
        // Keeping the ratio disables the height input, so only the width can be typed.
        keepRatio.setChecked(true);
        assertFalse(height.isEnabled());
        // Typing 1.5 times the width scales both axes by 1.5 and rewrites the height input. For
        // example, a 40 by 30 image takes 60, shows 45 and gets scale 1.5.
        width.setText(String.valueOf(image.getWidth() * 3 / 2));
        width.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(1.5f, image.getScaleX(), 0.01);
        assertEquals(1.5f, image.getScaleY(), 0.01);
        assertEquals(String.valueOf(Math.round(image.getHeight() * 1.5f)), height.getText().toString());
        // A height typed after the locked step is undone back to that step's height.
        keepRatio.setChecked(false);
        height.setText(String.valueOf(image.getHeight()));
        height.onEditorAction(EditorInfo.IME_ACTION_DONE);
        view(home, R.id.undoImageView).performClick();
        assertEquals(1.5f, image.getScaleY(), 0.01);
    }

    @Test
    public void theRevisionMetadataIsWrittenFromARegionsElementsAndReadBack() {
        // A 20 by 10 PNG stands as the element's original image; its width is checked after the
        // round trip.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        SneakerRegionList regions = new SneakerRegionList();
        // The element is Image, width 40, height 20, x 100, y 50, angle 0.5 and repetition 2, in a
        // region with id 32 and background 00FF00, as the read-back assertions map them.
        regions.add(new SneakerRegion(Collections.singletonList(new ImageSneakerRegionElement(png, "Image", 40, 20, 100, 50, 0.5, 2)), 32, "00FF00"));
        ProjectInfo info = new ProjectInfo();
        info.setSneakerRegions(regions);
        CustomizationRequirement requirement = new CustomizationRequirement("p1");
        requirement.setName("r1");
        info.setCustomizationRequirement(requirement);
        UploadImageUrl slot = new UploadImageUrl();
        slot.url = System.getProperty("sneakers.baseUrl") + "files/revisions/r1.zip";
        slot.path = "revisions/r1.zip";
        // Building writes Revision/r1/metadata.json and its images; the returned upload is not started.
        ((RevisionDaoImpl) component().projectSubmitterProvider.get().revisionRemote).buildRevisionArchive(info, slot);

        // Reads the regions back from files/Revision/r1, the folder buildRevisionArchive just
        // wrote, with no server involved.
        List<SneakerRegion> read = new SneakerRegionLocalSource(RuntimeEnvironment.getApplication()).getSneakerRegions("r1", "/Revision/");
        assertEquals(1, read.size());
        assertEquals(32, read.get(0).regionId);
        assertEquals("00FF00", read.get(0).backgroundColor);
        ImageSneakerRegionElement element = read.get(0).imageSneakerRegionElements.get(0);
        // Each number written must read back as the same double, and the type string must be
        // unchanged.
        assertEquals(Arrays.asList("Image", 40.0, 20.0, 100.0, 50.0, 0.5, 2.0), Arrays.asList(element.type, element.width,
                element.height, element.x, element.y, element.angle, element.patternRepetition));
        byte[] bytes = element.originalImage.toByteArray();
        // The stored image still decodes to the 20-pixel-wide bitmap that was written.
        assertEquals(20, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());
    }
}
