package app.scene.touch;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalnetra.sneakers.AppComponent;
import i.j.a.i.image.PermissionHelper;
import i.j.a.i.repository.ModelRepository;
import i.j.a.i.repository.RevisionDownloader;
import app.editor.imageoptions.FileUtils;
import app.ui.base.BaseFragment;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.project.CustomizationRequirement;
import com.dalnetra.sneakers.domain.revisions.SneakerRegion;
import com.dalnetra.sneakers.domain.sneaker.Sneaker;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.sneaker.model.ModelMetadata;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.rajawali3d.renderer.Renderer;
import org.rajawali3d.view.IDisplay;
import org.rajawali3d.view.ISurface;

/**
 * Loads model metadata once storage permission is held, then hands it to renderListener. If the
 * texture surface is not yet available, the response is held in metadataResponse until
 * TextureRenderer delivers it.
 */
public abstract class BaseTextureFragment extends BaseFragment implements IDisplay {

    public PermissionHelper permissionHelper;
    public Sneaker sneaker;
    public RevisionDownloader revisionRepository;
    public String revisionId;
    public ModelRepository metadataRepository;
    public CustomizationRequirement customizationRequirement;

    /**
     * Set only when a successful response arrives before the surface is available. It is never
     * cleared here, so the renderer can deliver it again.
     */
    public BasicResponse<ModelMetadata> metadataResponse;
    public ShoeInflater inflater;
    /**
     * True after onStop and false after onDestroyView. TextureRenderer skips all work while this is true.
     */
    public boolean paused;

    public SneakerModelFragment.SceneController renderListener;

    public ProgressBar progressBar;
    public ISurface textureView;
    public ConstraintLayout rootLayout;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When permission is refused the loader is hidden and loadModel is never called, so the
        // scene stays empty.
        if (!permissionHelper.buildGrantResult(requestCode, grantResults).isGranted()) {
            hideProgressBar();
            return;
        }

        loadModel();
    }

    @Override
    public void onStop() {
        super.onStop();
        paused = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolve dependencies from the application's component
        AppComponent component = router.component;
        logger = component.loggerProvider.get();
        permissionHelper = FileUtils.createPermissionHelper(component.appModule);
        metadataRepository = component.modelRepositoryProvider.get();
        revisionRepository = component.revisionDownloaderProvider.get();
        inflater = new ShoeInflater(requireContext());

        // Both read and write access are required. Lacking either one, both are requested together
        // with request code 1.
        if (permissionHelper.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                permissionHelper.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            loadModel();
        } else {

            requestPermissions(new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1);
        }

        // onMetadataLoaded reads revisionId, so it must be set before the metadata callback runs.
        // A null or empty id skips the revision fetch entirely.
        if (customizationRequirement != null)
            revisionId = this.customizationRequirement.getRevision().getId();
    }

    public final void loadModel() {
        // sneaker and its model must be set before this runs, or getModel().getId() throws.
        disposables.add(
                metadataRepository.getModelMetadata(sneaker.getModel().getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onMetadataLoaded, this::handleError)
        );
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                   @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        rootLayout = (ConstraintLayout) inflater.inflate(R.layout.rajawali_textureview_fragment, container, false);

        View layout = rootLayout.findViewById(R.id.relative_layout_loader_container);
        layout.bringToFront();

        textureView = rootLayout.findViewById(R.id.rajawaliTextureView);
        progressBar = rootLayout.findViewById(R.id.progressBarLoader);

        // Falls back to createRenderer() when no listener was assigned. The cast throws if that object is not a
        // SceneController.
        if (renderListener == null)
            renderListener = (SneakerModelFragment.SceneController) createRenderer();
        textureView.setSurfaceRenderer(renderListener);

        return rootLayout;
    }

    public final void onMetadataLoaded(BasicResponse<ModelMetadata> modelMetadataResponse) {

        if (modelMetadataResponse.isSuccess()) {

            // Metadata is delivered at once only when the surface is already available. Otherwise
            // it is stashed for the renderer. A failed response is neither delivered nor stored.
            if (renderListener != null &&
                    textureView != null &&
                    ((TextureView) textureView).isAvailable()
            )
            {
                Activity activity = renderListener.outerFragment().requireActivity();
                activity.runOnUiThread(() -> renderListener.onModelLoaded(modelMetadataResponse));
            }
            else
                metadataResponse = modelMetadataResponse;

            if (revisionId != null && !revisionId.isEmpty())
            {
                String revisionId = this.revisionId;
                // The regions are captured from this response, so the revision callback uses the
                // metadata that triggered it.
                List regions = modelMetadataResponse.getResult().getRegions();
                disposables.add(revisionRepository.fetchRevision(revisionId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(res -> onRevisionsLoaded(regions, res), this::handleError));
            }
        }
    }

    public void onRevisionsLoaded(List regions, BasicResponse res) {
        // Reads the revisionId field at callback time. The loaded regions are appended to
        // regionList, not replacing any already there.
        List<SneakerRegion> revisedRegions = revisionRepository.regionRepository.getSneakerRegions(revisionId, "/Revision/");
        renderListener.outerFragment().regionList.addAll(revisedRegions);
        renderListener.applyPatternTextures(regions);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        paused = false;
        if (rootLayout != null)
            rootLayout.removeView((View) textureView);
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        // View.post runs the change on the UI thread, so this may be called from the GL thread or
        // from a callback.
        progressBar.post(() -> progressBar.setVisibility(View.GONE));
    }

    public void showProgressBarAsync() {
        progressBar.post(this::showProgressBar);
    }

    // Once the render surface exists, either deliver pending model metadata or initialise the scene
    public abstract class TextureRenderer extends Renderer {
        public TextureRenderer(Context context) {
            super(context);
        }

        @Override
        public void onRenderSurfaceCreated(EGLConfig config, GL10 gl, int width, int height) {
            super.onRenderSurfaceCreated(config, gl, width, height);
            // While paused, a surface change neither delivers metadata nor initialises the scene.
            if (paused) return;

            // Pending metadata is delivered only if no scene exists yet. An existing scene is
            // initialised instead. When neither holds, nothing happens.
            if (metadataResponse != null &&
                    renderListener.scene == null) {
                Activity activity = renderListener.outerFragment().requireActivity();
                // The local copy pins the response, so a later reassignment of the field cannot
                // change what the UI-thread task delivers.
                BasicResponse<ModelMetadata> res = metadataResponse;
                activity.runOnUiThread(() -> renderListener.onModelLoaded(res));
            }
            else if (renderListener.scene != null){
                View rootLayout = BaseTextureFragment.this.rootLayout;
                renderListener.outerFragment().requireActivity().runOnUiThread(() -> renderListener.initScene(rootLayout));
                hideProgressBar();
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
        }
    }
}
