package app.model.viewer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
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

import app.AppComponent;
import i.j.a.i.image.PermissionHelper;
import i.j.a.i.repository.ModelRepository;
import i.j.a.i.repository.RevisionDownloader;
import app.editor.imageoptions.FileUtils;
import app.scene.touch.ShoeInflater;
import app.ui.base.BaseFragment;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import s.e.o.l_2;

/**
 * Holds load state and the texture surface. Loading waits for storage permissions and for the
 * surface to be available.
 */
public class BaseViewerFragment extends BaseFragment implements s.e.s.a {

    public String modelUrl;
    public ShoeInflater textureLoader;
    public s.e.s.b surfaceView;
    public ModelViewerFragment.SceneRenderer sceneRenderer;
    public ConstraintLayout rootLayout;
    public ProgressBar progressBar;
    public PermissionHelper permissionManager;

    public ModelRepository modelStore;
    public RevisionDownloader sneakerRepository;

    public String selectedSneakerId;

    public BasicResponse<ModelMetadata> pendingResponse;
    public List<Regions> pendingRegions;
    public String unusedId;

    public boolean isPaused;

    @Override
    public void F0(int requestCode, String[] permissions, int[] grantResults) {
        // If permission is denied, progress is hidden and nothing loads. Request code 1 comes from
        // m0.
        if (!permissionManager.checkResult(requestCode, grantResults).isGranted()) {
            hideProgress();
            return;
        }

        loadModel();
    }

    @Override
    public void J0() {
        L=true;
        isPaused = true;
    }

    @Override
    public void m0(Bundle savedInstanceState) {
        super.m0(savedInstanceState);
        AppComponent component = ((AppComponent) router.component);
        this.logger = component.loggerProvider.get();
        this.permissionManager = FileUtils.createPermissionHelper(component.appModule);

        modelStore = component.modelRepositoryProvider.get();
        sneakerRepository = component.revisionDownloaderProvider.get();
        textureLoader = new ShoeInflater(S0());

        // Both storage permissions are required. Otherwise they are requested and loading resumes
        // in F0.
        if (permissionManager.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                && permissionManager.hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
            loadModel();
            return;
        }

        String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        Q0(PERMISSIONS, 1);
    }

    public final void loadSneakerModel(String sneakerId, List<Regions> regions) {

        disposables.c(sneakerRepository.fetchRevision(sneakerId)
                .k(l.b.o.a.a.a())
                .l(response -> onRegionsLoaded(regions, response), this::handleError));
    }


    @Override
    public View q0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.q0(inflater, container, savedInstanceState);

        rootLayout = (ConstraintLayout) inflater.inflate(R.layout.rajawali_textureview_fragment, container, false);

        // Keeps the loader container drawn above the texture view.
        rootLayout.findViewById(R.id.relative_layout_loader_container).bringToFront();

        surfaceView = (s.e.s.b) rootLayout.findViewById(R.id.rajawaliTextureView);
        progressBar = (ProgressBar) rootLayout.findViewById(R.id.progressBarLoader);

        // The renderer is created once and kept across view recreation. Each new surface view gets
        // the same instance.
        if (sceneRenderer == null) {
            sceneRenderer = (ModelViewerFragment.SceneRenderer) h();
        }

        surfaceView.setSurfaceRenderer(sceneRenderer);

        return rootLayout;
    }

    public final void loadModel() {
        disposables.c(modelStore
                .getModelMetadata(modelUrl)
                .k(l.b.o.a.a.a())
                .l(this::onModelResponse, l.b.r.b.a.d));
    }

    public final void onModelResponse(BasicResponse<ModelMetadata> response) {
        // Failed responses are dropped without hiding the progress bar.
        if (!response.isSuccess()) {
            return;
        }

        // Surface not ready yet: keep the response until the renderer's surface is created
        if (sceneRenderer == null || surfaceView == null || !((TextureView) surfaceView).isAvailable()) {
            // Kept for the renderer's surface callback, which loads them once the surface exists.
            pendingResponse = response;
            pendingRegions = response.getResult().getRegions();
            return;
        }

        R0().runOnUiThread(() -> sceneRenderer.onModelLoaded(response));

        // selectedSneakerId must be non-null here. An empty id skips the revision load.
        if (!selectedSneakerId.isEmpty()) {
            loadSneakerModel(selectedSneakerId, response.getResult().getRegions());
        }
    }

    @Override
    public s.e.o.b h() {
        return null;
    }

    @Override
    public void s0() {
        isPaused = false;
        L=true;

        if (rootLayout == null) {
            return;
        }

        rootLayout.removeView((View) surfaceView);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void showProgressAsync() {
        progressBar.post(this::showProgress);
    }

    public void hideProgress() {
        // Posted so this can be called from non-UI threads such as the renderer callback.
        progressBar.post(() -> progressBar.setVisibility(View.GONE));
    }

    public void onRegionsLoaded(List<Regions> regions, BasicResponse<?> sneakerResponse) {
        // Revision regions are appended on each call, so repeated loads accumulate entries. The
        // cast requires this fragment to be a ModelViewerFragment.
        List<SneakerRegion> revisionRegions = sneakerRepository.regionStore.getSneakerRegions(selectedSneakerId, "/Revision/");
        ((ModelViewerFragment) this).sneakerRegions.addAll(revisionRegions);
        sceneRenderer.applyRegionTextures(regions);
    }

    public abstract class BaseRenderer extends l_2 {

        public BaseRenderer(Context context) {
            super(context);
        }

        @Override
        public void a(EGLConfig config, GL10 gl, int width, int height) {
            super.a(config, gl, width, height);

            if (isPaused) {
                return;
            }

            // Surface ready: re-attach a loaded model, or load the pending one
            if (pendingResponse == null || sceneRenderer.model != null) {
                if (sceneRenderer.model != null) {
                    BaseViewerFragment.this.R0().runOnUiThread(() -> sceneRenderer.onViewReady(rootLayout));
                    hideProgress();
                }

                return;
            }

            BaseViewerFragment.this.R0().runOnUiThread(() -> sceneRenderer.onModelLoaded(pendingResponse));

            if (!selectedSneakerId.isEmpty()) {
                loadSneakerModel(selectedSneakerId, pendingRegions);
            }
        }
    }
}
