/*
 * Shows a 3D model in a texture view once storage access is granted. It first fetches the model
 * metadata, then the revision for the selected sneaker. If metadata arrives before the render
 * surface is available, the response and its regions are stored in pendingResponse and
 * pendingRegions. BaseRenderer.onRenderSurfaceCreated later consumes them, or reattaches an
 * already parsed model when the view is rebuilt. isPaused is set in onStop and cleared in
 * onDestroyView, and it decides whether that surface callback does anything. Results are delivered
 * on the main thread, and progress-bar changes are posted to the bar's own queue.
 */
package app.model.viewer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.project.Regions;
import com.dalnetra.sneakers.domain.revisions.SneakerRegion;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.sneaker.model.ModelMetadata;

import com.dalnetra.sneakers.AppComponent;
import i.j.a.i.image.PermissionHelper;
import i.j.a.i.repository.ModelRepository;
import i.j.a.i.repository.RevisionDownloader;
import app.editor.imageoptions.FileUtils;
import app.scene.touch.ShoeInflater;
import app.ui.base.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.rajawali3d.renderer.ISurfaceRenderer;
import org.rajawali3d.renderer.Renderer;
import org.rajawali3d.view.IDisplay;
import org.rajawali3d.view.ISurface;

public class BaseViewerFragment extends BaseFragment implements IDisplay {

    /**
     * Passed to getModelMetadata in loadModel, so it must be assigned before loading starts.
     */
    public String modelUrl;
    public ShoeInflater textureLoader;
    public ISurface surfaceView;
    /**
     * Created once in onCreateView through createRenderer and kept when the view is rebuilt, so a
     * parsed model survives. The base createRenderer returns null, so a subclass has to supply the
     * renderer.
     */
    public ModelViewerFragment.SceneRenderer sceneRenderer;
    public ConstraintLayout rootLayout;
    public ProgressBar progressBar;
    public PermissionHelper permissionManager;

    public ModelRepository modelStore;
    public RevisionDownloader sneakerRepository;

    public String selectedSneakerId;

    /**
     * Hold a successful metadata response that arrived before the texture surface was available,
     * along with its regions, until onRenderSurfaceCreated uses them.
     */
    public BasicResponse<ModelMetadata> pendingResponse;
    public List<Regions> pendingRegions;
    public String projectName;

    /**
     * While set, a newly created render surface neither loads nor reattaches the model.
     */
    public boolean isPaused;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If permission is denied, progress is hidden and nothing loads. Request code 1 comes from
        // onCreate.
        if (!permissionManager.buildGrantResult(requestCode, grantResults).isGranted()) {
            hideProgress();
            return;
        }

        loadModel();
    }

    @Override
    public void onStop() {
        super.onStop();
        isPaused = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dependencies come from the router's component, and the cast requires router.component to
        // be an AppComponent.
        AppComponent component = ((AppComponent) router.component);
        this.logger = component.loggerProvider.get();
        this.permissionManager = FileUtils.createPermissionHelper(component.appModule);

        modelStore = component.modelRepositoryProvider.get();
        sneakerRepository = component.revisionDownloaderProvider.get();
        textureLoader = new ShoeInflater(requireContext());

        // Both storage permissions are required. Otherwise they are requested and loading resumes
        // in onRequestPermissionsResult.
        if (permissionManager.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                && permissionManager.hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
            loadModel();
            return;
        }

        String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        requestPermissions(PERMISSIONS, 1);
    }

    /**
     * Fetches the revision for the sneaker and passes it, on the main thread, to onRegionsLoaded
     * together with the model's regions. The subscription is kept in disposables.
     */
    public final void loadSneakerModel(String sneakerId, List<Regions> regions) {

        disposables.add(sneakerRepository.fetchRevision(sneakerId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onRegionsLoaded(regions, response), this::handleError));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootLayout = (ConstraintLayout) inflater.inflate(R.layout.rajawali_textureview_fragment, container, false);

        // Raises the loader container above the texture view so the progress bar draws on top of
        // the 3D surface.
        rootLayout.findViewById(R.id.relative_layout_loader_container).bringToFront();

        surfaceView = (ISurface) rootLayout.findViewById(R.id.rajawaliTextureView);
        progressBar = (ProgressBar) rootLayout.findViewById(R.id.progressBarLoader);

        // Keeps the existing renderer on view recreation so its loaded model can be reattached by
        // onViewReady.
        if (sceneRenderer == null) {
            sceneRenderer = (ModelViewerFragment.SceneRenderer) createRenderer();
        }

        surfaceView.setSurfaceRenderer(sceneRenderer);

        return rootLayout;
    }

    /**
     * Requests metadata for modelUrl and hands the result to onModelResponse on the main thread;
     * errors go to handleError.
     */
    public final void loadModel() {
        disposables.add(modelStore
                .getModelMetadata(modelUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onModelResponse, this::handleError));
    }

    public final void onModelResponse(BasicResponse<ModelMetadata> response) {
        // Failed responses are dropped after hiding the progress bar.
        if (!response.isSuccess()) {
            hideProgress();
            return;
        }

        // Surface not ready yet: keep the response until the renderer's surface is created
        if (sceneRenderer == null || surfaceView == null || !((TextureView) surfaceView).isAvailable()) {
            pendingResponse = response;
            pendingRegions = response.getResult().getRegions();
            return;
        }

        requireActivity().runOnUiThread(() -> sceneRenderer.onModelLoaded(response));

        // selectedSneakerId must be non-null here; an empty id skips the revision fetch, so only
        // the base model is shown.
        if (!selectedSneakerId.isEmpty()) {
            loadSneakerModel(selectedSneakerId, response.getResult().getRegions());
        }
    }

    @Override
    public ISurfaceRenderer createRenderer() {
        return null;
    }

    @Override
    public void onDestroyView() {
        // Clearing the flag lets the next onRenderSurfaceCreated restore the model once the view
        // is rebuilt.
        isPaused = false;
        super.onDestroyView();

        if (rootLayout == null) {
            return;
        }

        // Detaches the texture view from the layout being discarded.
        rootLayout.removeView((View) surfaceView);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Posting lets callers off the UI thread, such as the renderer, show the bar.
     */
    public void showProgressAsync() {
        progressBar.post(this::showProgress);
    }

    public void hideProgress() {
        progressBar.post(() -> progressBar.setVisibility(View.GONE));
    }

    /**
     * Adds the revision regions stored for selectedSneakerId to the ModelViewerFragment list, then
     * lets the renderer compose and apply textures for the model regions. The cast means this path
     * needs a ModelViewerFragment instance.
     */
    public void onRegionsLoaded(List<Regions> regions, BasicResponse<?> sneakerResponse) {
        List<SneakerRegion> revisionRegions = sneakerRepository.regionRepository.getSneakerRegions(selectedSneakerId, "/Revision/");
        ((ModelViewerFragment) this).sneakerRegions.addAll(revisionRegions);
        sceneRenderer.applyRegionTextures(regions);
    }

    /**
     * Renderer base that resumes loading once its surface exists; it reads and writes the
     * enclosing fragment's state directly.
     */
    public abstract class BaseRenderer extends Renderer {

        public BaseRenderer(Context context) {
            super(context);
        }

        @Override
        public void onRenderSurfaceCreated(EGLConfig config, GL10 gl, int width, int height) {
            super.onRenderSurfaceCreated(config, gl, width, height);

            if (isPaused) {
                return;
            }

            // Surface ready: re-attach a loaded model, or load the pending one
            if (pendingResponse == null || sceneRenderer.model != null) {
                // A model is already parsed, so the view was rebuilt and the model only needs
                // attaching to the new scene.
                if (sceneRenderer.model != null) {
                    BaseViewerFragment.this.requireActivity().runOnUiThread(() -> sceneRenderer.onViewReady(rootLayout));
                    hideProgress();
                }

                return;
            }

            // Uses pendingRegions stored by onModelResponse, because no new response arrives on
            // this path.
            BaseViewerFragment.this.requireActivity().runOnUiThread(() -> sceneRenderer.onModelLoaded(pendingResponse));

            if (!selectedSneakerId.isEmpty()) {
                loadSneakerModel(selectedSneakerId, pendingRegions);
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
