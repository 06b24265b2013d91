/*
 * Renders a parsed OBJ model with per-region materials built from bitmaps stored under "/Unique/".
 * SceneRenderer.loadModel parses the file, gives each named region child a Lambert material with
 * specular, normal and diffuse maps, adds a point light, and installs a touch-driven camera. When
 * the surface is rebuilt, onViewReady reattaches the same model. Revision regions collected in
 * sneakerRegions are then combined with the model regions by the texture loader. addRegionTexture
 * applies each resulting bitmap as the diffuse map.
 */
package app.model.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.sneakers.R;
import com.dalnetra.sneakers.domain.project.Regions;
import com.dalnetra.sneakers.domain.revisions.SneakerRegionList;
import com.dalnetra.sneakers.repository.remote.dto.BasicResponse;
import com.dalnetra.sneakers.usecase.sneaker.model.ModelMetadata;

import app.scene.touch.ModelTouchController;
import app.editor.imageoptions.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.rajawali3d.Object3D;
import org.rajawali3d.lights.DirectionalLight;
import org.rajawali3d.lights.PointLight;
import org.rajawali3d.loader.LoaderOBJ;
import org.rajawali3d.loader.ParsingException;
import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.methods.DiffuseMethod;
import org.rajawali3d.materials.methods.SpecularMethod;
import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.materials.textures.NormalMapTexture;
import org.rajawali3d.materials.textures.SpecularMapTexture;
import org.rajawali3d.materials.textures.Texture;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.renderer.ISurfaceRenderer;
import org.rajawali3d.util.ObjectColorPicker;

public class ModelViewerFragment extends BaseViewerFragment {

    /**
     * Filled in onRegionsLoaded; a non-empty list lets onViewReady reapply the composed textures.
     */
    public final SneakerRegionList sneakerRegions = new SneakerRegionList();

    /**
     * Model regions appended by SceneRenderer.loadModel and reused by onViewReady.
     */
    public final List<Regions> regions = new ArrayList<>();

    /**
     * The same instance that createRenderer returns and the base class stores in sceneRenderer.
     */
    public SceneRenderer renderer;


    public View overlayView;
    public RecyclerView regionRecycler;
    public TextView infoText;
    public TextView titleText;

    @Override
    public void onPause() {
        super.onPause();
        // sceneRenderer is assigned in onCreateView, so these forwards rely on the view having
        // been created first.
        sceneRenderer.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        sceneRenderer.onResume();
    }



    @Override
    public ISurfaceRenderer createRenderer() {
        renderer = new SceneRenderer(getActivity());
        return renderer;
    }

    public final class SceneRenderer extends BaseRenderer {


        public Object3D model;
        public ModelTouchController touchController;


        public SceneRenderer(Context context) {
            super(context);

        }

        @Override
        public void initScene() {
            // The bar change is posted to the view's queue rather than done directly from the
            // renderer.
            progressBar.post(ModelViewerFragment.this::showProgress);
            getCurrentScene().setBackgroundColor(Color.WHITE);
        }

        /**
         * Adds a point light of power 750 at (0, 30, 200) aimed at the model, unless the scene
         * holds exactly one light. With zero or two lights a new one is added.
         */
        public final void adjustCamera() {
            final float Z_DEPTH = 750;
            if (getCurrentScene().getLights().size() != 1) {
                PointLight cam = new PointLight();
                cam.setPower(Z_DEPTH);
                cam.setPosition(new Vector3(0, 30, 200));
                cam.setLookAt(model.getPosition());

                getCurrentScene().addLight(cam);
            }
        }

        /**
         * Texture files are read from "/Unique/" plus the region's relative URL. Example: a
         * specular URL of "r1_spec.png" is read from "/Unique/r1_spec.png".
         */
        public final void loadRegionTexture(Regions region, String parentRegion) {
            // The material is white and lit with Lambert diffuse and Phong specular shading.
            Material mMat = new Material();
            mMat.setDiffuseMethod(new DiffuseMethod.Lambert());
            mMat.setSpecularMethod(new SpecularMethod.Phong());
            mMat.enableLighting(true);
            mMat.setColor(-1);
            try {
                // A TextureException stops at the failing map, so the material keeps any maps
                // added before it.
                mMat.addTexture(new SpecularMapTexture("specTexture", FileUtils.loadBitmap(requireActivity(), "/Unique/" + region.getSpecularUrl())));
                mMat.addTexture(new NormalMapTexture("normalMap", FileUtils.loadBitmap(requireActivity(), "/Unique/" + region.getNormalUrl())));
                mMat.addTexture(new Texture("customTextures", FileUtils.loadBitmap(requireActivity(), "/Unique/" + region.getDefuseUrl())));
            } catch (ATexture.TextureException textureException) {
                logger.logBreadcrumb(logTag, textureException.getMessage());
            }
            // Zero color influence leaves the textures alone to set the surface color.
            mMat.setColorInfluence(0);
            // setMaterial covers the region node itself and applyMaterialRecursive covers its
            // descendants, so the whole subtree shares this one material instance.
            model.getChildByName(parentRegion).setMaterial(mMat);
            applyMaterialRecursive(model.getChildByName(parentRegion), mMat);

        }


        /**
         * The loader merges sneakerRegions with the given regions into one bitmap per region. Each
         * bitmap replaces that region's material through addRegionTexture.
         */
        public void applyRegionTextures(List<Regions> regions) {

            Map<Regions, Bitmap> regionBitmaps = textureLoader.composeRegionBitmaps(sneakerRegions, regions);

            for (Map.Entry<Regions, Bitmap> regionTextures : regionBitmaps.entrySet()) {
                Regions region = regionTextures.getKey();
                Bitmap texture = regionTextures.getValue();

                sceneRenderer.addRegionTexture(region, texture);
            }

        }

        public void onModelLoaded(BasicResponse<ModelMetadata> response) {
            // Shown through a post because this runs inside runOnUiThread callbacks from the base
            // class.
            showProgressAsync();
            loadModel(response.getResult().getModelUrl(), response.getResult().getRegions());
        }

        /**
         * The model path is files dir plus "/Unique/" plus filePath. Example: "shoe.obj" gives
         * ".../files/Unique/shoe.obj".
         */
        public final void loadModel(String filePath, List<Regions> regions) {
            final File modelFile = new File(requireActivity().getFilesDir() + "/Unique/" + filePath);

            final LoaderOBJ job = new LoaderOBJ(renderer, modelFile);
            // Regions are recorded before parsing so onViewReady can texture them after a surface
            // rebuild.
            ModelViewerFragment.this.regions.addAll(regions);
            try {
                job.parse();
                model = job.getParsedObject();
                // The model is centered at the origin, where the light and the touch camera aim.
                model.setPosition(new Vector3(0, 0, 0));

                for (Regions region : regions) {
                    loadRegionTexture(region, region.getRegionName());
                }

                adjustCamera();

                // Only the direct children of the parsed object are registered for color picking.
                ObjectColorPicker picker = new ObjectColorPicker(this);
                for (int i = 0; i < model.getNumChildren(); ++i) {
                    Object3D child = model.getChildAt(i);
                    picker.registerObject(child);
                }

            } catch (ParsingException parsingException) {
                // On a parse failure nothing is added to the scene and no camera is installed.
                logger.logBreadcrumb(logTag, parsingException.getMessage());
                hideProgress();
                return;

            }
            // This runs after the try block once parsing has succeeded.
            getCurrentScene().addChild(model);
            // The fragment's root view receives the touch controller's gestures.
            setupCameraController(getView());
            getCurrentScene().setBackgroundColor(getResources().getColor(R.color.colorWhite, null));
            // The touch controller takes the current camera's place, so input drives the view.
            getCurrentScene().replaceAndSwitchCamera(getCurrentScene().getCamera(), touchController);

            hideProgress();
        }

        /**
         * The model is scaled by 2, and the camera sits at z = 100 with a near plane of 1.
         */
        public final void setupCameraController(View view) {
            touchController = new ModelTouchController(getContext(), view, model);
            model.setScale(2.0);
            touchController.setPosition(0, 0, 100);
            touchController.setNearPlane(1d);
        }

        /**
         * Restores the model kept from an earlier surface: it reapplies region materials, lighting
         * and camera, and adds it to the new scene. Composed textures are reapplied only when both
         * region lists have entries.
         */
        public void onViewReady(View view) {
            model.setPosition(new Vector3(0, 0, 0));
            for (Regions region : regions) {
                loadRegionTexture(region, region.getRegionName());
            }

            adjustCamera();
            getCurrentScene().addChild(model);
            setupCameraController(view);
            getCurrentScene().replaceAndSwitchCamera(getCurrentScene().getCamera(), touchController);
            hideProgress();

            if (!regions.isEmpty() && sneakerRegions.size() > 0) {
                renderer.applyRegionTextures(regions);
            }
        }


        /**
         * Builds a fresh material for one region with its own directional light, so the base
         * specular and normal maps are reloaded from "/Unique/" for each call.
         */
        void addRegionTexture(Regions region, Bitmap texture) {
            final Material material = new Material();
            material.enableLighting(true);

            DirectionalLight light = new DirectionalLight();
            // The light sits at (-50, -50, 48) with power 1.5, aimed at the model's position.
            light.setPosition(-50, -50, 48);
            light.setLookAt(model.getPosition());
            light.setPower(1.5f);
            material.setLights(Collections.singletonList(light));

            material.setDiffuseMethod(new DiffuseMethod.Lambert());

            material.setColor(-1);

            try {
                material.addTexture(new SpecularMapTexture("specTexture", FileUtils.loadBitmap(getFragment().requireActivity(), "/Unique/" + region.getSpecularUrl())));
                material.addTexture(new NormalMapTexture("normalMap", FileUtils.loadBitmap(getFragment().requireActivity(), "/Unique/" + region.getNormalUrl())));

                // The composed region texture is attached with a short delay
                new Handler().postDelayed(() -> {
                    try {
                        material.addTexture(new Texture("customTexture", texture));
                    } catch (ATexture.TextureException e) {
                        e.printStackTrace();
                    }
                }, 300);
                material.setColorInfluence(0);
                model.getChildByName(region.getRegionName()).setMaterial(material);
                applyMaterialRecursive(model.getChildByName(region.getRegionName()), material);

            } catch (ATexture.TextureException e) {
                getFragment().logger.logBreadcrumb(logTag, e.getMessage());
                getFragment().logger.logBreadcrumb(logTag, "Failed to set texture");
            }

        }

        /**
         * Depth-first, it gives every descendant the same material. Each level's child count is
         * read once before its loop.
         */
        public void applyMaterialRecursive(Object3D parent, Material mat) {
            for (int i = 0, j = parent.getNumChildren(); i < j; i++) {
                Object3D child = parent.getChildAt(i);
                child.setMaterial(mat);
                applyMaterialRecursive(child, mat);
            }
        }

        /**
         * Returns the enclosing fragment, used here for its activity and logger.
         */
        private ModelViewerFragment getFragment() {
            return ModelViewerFragment.this;
        }
    }
}
