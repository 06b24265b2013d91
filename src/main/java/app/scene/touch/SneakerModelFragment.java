package app.scene.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.project.Regions;
import com.dalnetra.sneakers.domain.revisions.SneakerRegion;
import com.dalnetra.sneakers.domain.revisions.SneakerRegionList;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.sneaker.model.ModelMetadata;

import app.editor.imageoptions.FileUtils;
import app.scene.region.RegionAdapter;
import app.scene.region.RegionSelectionListener;
import sneakers.customiser.editor.RegionViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.rajawali3d.loader.ParsingException;
import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.util.ObjectColorPicker;
import org.rajawali3d.view.TextureView;

import s.e.l.g.h_2;

/**
 * Shows the loaded sneaker model, applies the region textures and lets the user
 * pick a region to customise.
 */
public class SneakerModelFragment extends BaseTextureFragment implements RegionSelectionListener {

    /**
     * Used as the tag for every logged breadcrumb in this fragment.
     */
    public static final String TAG = SneakerModelFragment.class.getName();
    public SceneController sceneController;
    public String projectImageUri;
    public TextureView textureView2;
    public RegionAdapter regionAdapter;
    public RecyclerView regionsRecycler;
    public ImageView projectImageView;
    public final List<Regions> selectedRegions = new ArrayList<>();
    public final SneakerRegionList regionList = new SneakerRegionList();
    public SneakerRegion selectedRegion;


    @Override
    public void B0() {

        L = true;
        renderListener.k();

    }

    @Override
    public void G0() {
        L = true;
        renderListener.h();

    }

    @Override
    public s.e.o.b createSceneHelper() {
        // Kept in a field because initScene and highlightRegion reach the controller through
        // sceneController.
        sceneController = new SceneController(J());
        return sceneController;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.load_model_menu, menu);

    }

    /**
     * selectedRegion is stored even when it is null; initScene then skips updateRegion.
     */
    public void onRegionSelected(RegionViewModel viewModel, SneakerRegion selectedRegion) {
        this.selectedRegion = selectedRegion;
        if ((selectedRegions.isEmpty() || selectedRegion == null) && viewModel.regions.d() != null) {
            viewModel.regions.i(null);
        }
    }

    @Override
    public boolean z0(MenuItem item) {
        if (item.getItemId() == R.id.action_next) {

            Bitmap bitmap = textureView2.getBitmap();
            // If the Unique directory is missing, the stream throws an IOException. That is only
            // logged, and navigation still goes ahead with this URI.
            File projectImageFile = new File(S0().getFilesDir() + "/Unique/project.jpg");
            try (FileOutputStream out = new FileOutputStream(projectImageFile)) {
                // Quality 100 is the maximum for JPEG. Each call overwrites project.jpg.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                logger.logBreadcrumb(TAG, e.getMessage());
            }
            projectImageUri = Uri.fromFile(projectImageFile).toString();
            LoadModelToPublishProjectDirections action = new LoadModelToPublishProjectDirections(projectImageUri, sneaker, customizationRequirement, regionList, null);
            f.a.a.a.a.x(R0(), R.id.regionsRecyclerView).j(action);
        }
        // Always returns false, even after handling action_next.
        return false;
    }

    public void navigateToRegion(Regions region, View view) {
        List savedRegions = regionList;
        int regionId = region.getId();
        SneakerRegion existingRegion = null;
        // Linear search; the first saved region whose regionId matches wins.
        for (int i = 0; i < savedRegions.size(); i++) {
            if (((SneakerRegion) savedRegions.get(i)).getRegionId() == regionId) {
                existingRegion = (SneakerRegion) savedRegions.get(i);
                break;
            }
        }
        // A region created here is passed on but not added to regionList.
        SneakerRegion regionData = existingRegion == null ? new SneakerRegion(region.getId()) : existingRegion;
        String regionName = region.getName();
        String tDiffuse = region.getDefuseUrl();
        String border = region.getBorderUrl();
        LoadModelToDrawTextureDirections action = new LoadModelToDrawTextureDirections(regionName, tDiffuse, border, regionData, null);
        f.a.a.a.a.y(view).j(action);
    }

    public void highlightRegion(String regionName) {
        SceneController controller = sceneController;
        // r is set to 1.0 here, and resetRegionColor sets it back to 0.
        controller.scene.z(regionName).B.r = 1.0F;
        controller.scene.z(regionName).B.i(g.h.f.a.c(controller.outerFragment().R0(), R.color.blue));
        controller.scene.z(regionName).B.h(controller.outerFragment().R0().getColor(R.color.blue));
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one.
        Handler handler = new Handler();
        // The highlight is undone 1600 ms later.
        handler.postDelayed(() -> controller.resetRegionColor(regionName), 1600);
    }

    public final class SceneController extends TextureRenderer {
        public ModelTouchController renderer;
        public s.e.d scene;

        public SceneController(Context context) {
            super(context);

        }

        @Override
        public void c() {
            // View.post runs showProgressBar on the UI thread whatever thread calls c().
            progressBar.post(SneakerModelFragment.this::showProgressBar);
            this.z.i(-1);
        }

        public final void setupCamera() {
            int FAR_PLANE = 750;
            // A camera is added only when z.x does not hold exactly one entry. It sits at (0, 30,
            // 200) with x set to 750.
            if (this.z.x.size() != 1) {
                s.e.j.c camera = new s.e.j.c();
                camera.x = FAR_PLANE;
                camera.o(new s.e.m.f.a(0.0D, 30.0D, 200.0D));
                camera.l(this.scene.i_3);
                this.z.d(new s.e.p.c(this.z, camera));
            }
        }

        public final void applyRegionMaterial(Regions region, String regionName) {
            s.e.l.b material = new s.e.l.b();
            s.e.l.d.b diffuseMethod = new s.e.l.d.b();
            if (material.e != diffuseMethod) {
                material.e = diffuseMethod;
                material.h = true;
            }
            s.e.l.d.c specularMethod = new s.e.l.d.c();
            if (material.f != specularMethod) {
                material.f = specularMethod;
                material.h = true;
            }
            material.g = true;
            material.h(Color.WHITE);
            // If any texture throws, the ones added before it stay on the material, and the
            // material is still applied below.
            try {
                material.b(new h_2("specTexture", FileUtils.loadBitmap(R0(), "/Unique/" + region.getSpecularUrl())));
                material.b(new s.e.l.g.f_2("normalMap", FileUtils.loadBitmap(R0(), "/Unique/" + region.getNormalUrl())));
                material.b(new s.e.l.g.j_2("customTextures", FileUtils.loadBitmap(R0(), "/Unique/" + region.getDefuseUrl())));
            } catch (ATexture.TextureException e) {
                logger.logBreadcrumb(TAG, e.getMessage());
            }
            material.r = 0;
            scene.z(regionName).J(material);
            // applyMaterialRecursive skips the root it is given, which is why J is called on the
            // root first.
            applyMaterialRecursive(scene.z(regionName), material);
        }
        public void applyPatternTextures(List<Regions> regions) {
            Map<Regions, Bitmap> composedTextures = inflater.composeRegionBitmaps(regionList, regions);
            // Only regions that have a composed bitmap get a new material.
            for (Map.Entry<Regions, Bitmap> destinationBitMap : composedTextures.entrySet()) {
                Regions region = destinationBitMap.getKey();
                Bitmap composedBitmap = destinationBitMap.getValue();
                SceneController renderListener = SneakerModelFragment.this.renderListener;
                s.e.l.b material = new s.e.l.b();
                material.g = true;
                s.e.j.b light = new s.e.j.b();
                // Each region gets its own light at (-50, -50, 48).
                light.m(-50.0D, -50.0D, 48.0D);
                light.l(renderListener.scene.i_3);
                light.x = 1.5F;
                material.k(Collections.singletonList(light));
                s.e.l.d.b diffuseMethod = new s.e.l.d.b();
                if (material.e != diffuseMethod) {
                    material.e = diffuseMethod;
                    material.h = true;
                }
                material.h(Color.WHITE);
                try {
                    h_2 spec = new h_2("specTexture", FileUtils.loadBitmap(renderListener.outerFragment().R0(), "/Unique/" + region.getSpecularUrl()));
                    s.e.l.g.f_2 bump = new s.e.l.g.f_2("normalMap", FileUtils.loadBitmap(renderListener.outerFragment().R0(), "/Unique/" + region.getNormalUrl()));
                    s.e.l.g.j_2 custom = new s.e.l.g.j_2("customTexture", composedBitmap);
                    material.b(spec);
                    material.b(bump);
                    material.b(custom);
                    material.r = 0;
                    renderListener.scene.z(region.getRegionName()).J(material);
                    renderListener.applyMaterialRecursive(renderListener.scene.z(region.getRegionName()), material);
                } catch (ATexture.TextureException e) {
                    renderListener.outerFragment().logger.logBreadcrumb(TAG,e.getMessage());
                    renderListener.outerFragment().logger.logBreadcrumb(TAG,"Failed to set texture");
                }
            }
        }

        public void initScene(View v) {
            // Base materials go on first and pattern textures last, so the patterns replace the
            // base diffuse maps.
            scene.o(new s.e.m.f.a(0.0D, 0.0D, 0.0D));
            for (Regions region : selectedRegions) {
                applyRegionMaterial(region, region.getRegionName());
            }
            setupCamera();
            this.z.a(scene);
            setupRenderer(v);
            this.z.g(this.z.y , this.renderer);
            hideProgressBar();
            // Pattern textures are applied only if some regions were loaded and there is either a
            // current selection or a saved region.
            if (!selectedRegions.isEmpty() && (selectedRegion != null || regionList.size() > 0)) {
                if (selectedRegion != null) {
                    // Runs before applyPatternTextures, which composes its bitmaps from the same
                    // regionList.
                    SneakerModelFragment.this.inflater.updateRegion(regionList,selectedRegion);
                }
                sceneController.applyPatternTextures(selectedRegions);
            }
        }


        public void resetRegionColor(String regionName) {
             scene.z(regionName).B.h(0);
             scene.z(regionName).B.h(Color.WHITE);
             scene.z(regionName).B.r = 0;
        }

        /**
         * getResult() must be a ModelMetadata, or the casts throw ClassCastException.
         */
        public void onModelLoaded(BasicResponse resultData) {
            showProgressBarAsync();
            regionAdapter.setItems(((ModelMetadata) resultData.getResult()).getRegions());
            loadModel(((ModelMetadata) resultData.getResult()).getModelUrl(), ((ModelMetadata) resultData.getResult()).getRegions());
        }

        public final void loadModel(final String modelUrl, final List<Regions> regions) {
            File modelFile = new File(R0().getFilesDir() + "/Unique/" + modelUrl);
            s.e.k.c loader = new s.e.k.c(sceneController, modelFile);
            // Appends rather than replaces, so loading again repeats entries in selectedRegions.
            selectedRegions.addAll(regions);
            try {
               loader.g();
               scene = loader.d;
               this.scene.o(new s.e.m.f.a(0.0D, 0.0D, 0.0D));
               for (Regions region : regions) {
                   applyRegionMaterial(region,region.getRegionName());
               }
                setupCamera();
                ObjectColorPicker colorPicker = new ObjectColorPicker(this);
                // Every direct child of the scene is registered with the colour picker.
                for (int i = 0; i < this.scene.C(); ++i) {
                    colorPicker.a(this.scene.y(i));
                }
            } catch (ParsingException e) {
                logger.logBreadcrumb(TAG, e.getMessage());
            }
            this.z.a(scene);
            this.setupRenderer(N);
            this.z.i(U().getColor(R.color.colorWhite, null));
            this.z.g(this.z.y , this.renderer);
            hideProgressBar();
        }

        public final void setupRenderer(View v) {
            // Each call builds a new controller around the current scene, so the scene must be
            // assigned first.
            renderer = new ModelTouchController(a_5, v, scene);
            this.scene.p(2.0D);
            this.renderer.m(0.0D, 0.0D, 100);
            this.renderer.w(1.0D);
        }

        /**
         * Depth-first; applies the material to every descendant of object3D, but not to object3D
         * itself.
         */
        public void applyMaterialRecursive(s.e.d object3D, s.e.l.b material) {
            for (int i = 0; i < object3D.C(); ++i) {
                object3D.y(i).J(material);
                applyMaterialRecursive(object3D.y(i), material);
            }
        }

        /**
         * @return The {@link SneakerModelFragment} containing this renderer.
         */
        private SneakerModelFragment outerFragment() {
            return SneakerModelFragment.this;
        }
    }

}
