/*
 * Displays a sneaker OBJ model through a Rajawali renderer and lets the user customise it region
 * by region. The inner SceneController, created in createRenderer, parses the model from the app's
 * files/Unique directory when onModelLoaded arrives. It then gives each region child a textured
 * material, adds a light and installs a touch-driven camera, while initScene(View) rebuilds that
 * scene and overlays composed pattern textures for saved customisations. The fragment and
 * controller share selectedRegions, regionList, selectedRegion and the parsed scene.
 * navigateToRegion opens a drawing screen with a region's saved data, and the Next menu item saves
 * the rendered frame as a JPEG and moves on to publishing with regionList.
 */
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

import androidx.core.content.ContextCompat;
import androidx.navigation.Navigation;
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
import org.rajawali3d.view.TextureView;

/**
 * Shows the loaded sneaker model, applies the region textures and lets the user
 * pick a region to customise.
 */
public class SneakerModelFragment extends BaseTextureFragment implements RegionSelectionListener {

    /**
     * Tag passed with every breadcrumb logged in this file.
     */
    public static final String TAG = SneakerModelFragment.class.getName();
    public SceneController sceneController;
    public String projectImageUri;
    public TextureView textureView2;
    public RegionAdapter regionAdapter;
    public RecyclerView regionsRecycler;
    public ImageView projectImageView;
    /**
     * Regions of the loaded model. loadModel appends to it with addAll and no method here clears
     * it. initScene(View) reapplies base materials and pattern textures for each entry.
     */
    public final List<Regions> selectedRegions = new ArrayList<>();
    /**
     * Saved per-region customisations. navigateToRegion looks entries up by region id,
     * initScene(View) may merge selectedRegion into it, and the Next action passes it to the
     * publish screen.
     */
    public final SneakerRegionList regionList = new SneakerRegionList();
    /**
     * Set by onRegionSelected. When non-null, initScene(View) adds or replaces it in regionList
     * before composing textures.
     */
    public SneakerRegion selectedRegion;


    @Override
    public void onPause() {

        super.onPause();
        // Keeps the renderer's lifecycle in step with the fragment's, and onResume below does the
        // same for resuming.
        renderListener.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        renderListener.onResume();

    }

    /**
     * Keeps the new controller in sceneController, which highlightRegion, loadModel and
     * initScene(View) read. Until this runs that field is null.
     */
    @Override
    public ISurfaceRenderer createRenderer() {
        sceneController = new SceneController(getActivity());
        return sceneController;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.load_model_menu, menu);

    }

    /**
     * Records the choice, then clears the view model's regions value when one is set and either no
     * regions are loaded or the selection is null. Example: selectedRegions empty, non-null
     * selection and a value present leads to the value becoming null. With regions loaded and a
     * non-null selection, the value stays.
     */
    public void onRegionSelected(RegionViewModel viewModel, SneakerRegion selectedRegion) {
        this.selectedRegion = selectedRegion;
        if ((selectedRegions.isEmpty() || selectedRegion == null) && viewModel.regions.getValue() != null) {
            viewModel.regions.setValue(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Next action is handled, and the method returns false on every path, including
        // after navigating.
        if (item.getItemId() == R.id.action_next) {

            // Captures the frame currently shown by textureView2 as the project image.
            Bitmap bitmap = textureView2.getBitmap();
            // If the Unique directory is missing, the stream throws an IOException. That is only
            // logged, and navigation does not go ahead.
            File projectImageFile = new File(requireContext().getFilesDir() + "/Unique/project.jpg");
            try (FileOutputStream out = new FileOutputStream(projectImageFile)) {
                // Quality 100 JPEG that overwrites any earlier project.jpg. The try-with-resources
                // closes the stream before the URI is built.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                logger.logBreadcrumb(TAG, e.getMessage());
                return false;
            }
            projectImageUri = Uri.fromFile(projectImageFile).toString();
            LoadModelToPublishProjectDirections action = new LoadModelToPublishProjectDirections(projectImageUri, sneaker, customizationRequirement, regionList);
            Navigation.findNavController(requireActivity(), R.id.regionsRecyclerView).navigate(action);
        }
        return false;
    }

    /**
     * Reuses the first saved SneakerRegion whose region id matches, or creates a fresh one for
     * that id, then opens the draw-texture screen with the region's name, diffuse and border URLs.
     * Example: with regionList holding ids 3 and 7, region 7 reuses its saved entry and region 5
     * gets new SneakerRegion(5).
     */
    public void navigateToRegion(Regions region, View view) {
        List savedRegions = regionList;
        int regionId = region.getId();
        SneakerRegion existingRegion = null;
        for (int i = 0; i < savedRegions.size(); i++) {
            if (((SneakerRegion) savedRegions.get(i)).getRegionId() == regionId) {
                existingRegion = (SneakerRegion) savedRegions.get(i);
                break;
            }
        }
        SneakerRegion regionData = existingRegion == null ? new SneakerRegion(region.getId()) : existingRegion;
        String regionName = region.getName();
        String tDiffuse = region.getDefuseUrl();
        String border = region.getBorderUrl();
        LoadModelToDrawTextureDirections action = new LoadModelToDrawTextureDirections(regionName, tDiffuse, border, regionData);
        Navigation.findNavController(view).navigate(action);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, such as the UI thread. The reset then runs on that same thread after 1600 ms.
     */
    public void highlightRegion(String regionName) {
        SceneController controller = sceneController;
        // The colour influence is set to 1.0 here, and resetRegionColor sets it back to 0.
        controller.scene.getChildByName(regionName).getMaterial().setColorInfluence(1.0F);
        controller.scene.getChildByName(regionName).getMaterial().setAmbientColor(ContextCompat.getColor(controller.outerFragment().requireActivity(), R.color.blue));
        controller.scene.getChildByName(regionName).getMaterial().setColor(controller.outerFragment().requireActivity().getColor(R.color.blue));
        Handler handler = new Handler();
        handler.postDelayed(() -> controller.resetRegionColor(regionName), 1600);
    }

    /**
     * Rajawali renderer for this fragment. As an inner class it reads and writes the fragment's
     * region lists and views directly. It owns the parsed model and the touch camera.
     */
    public final class SceneController extends TextureRenderer {
        /**
         * Touch-driven camera built by setupRenderer and installed as the scene's current camera
         * through replaceAndSwitchCamera.
         */
        public ModelTouchController renderer;
        /**
         * Root of the parsed OBJ model. Its children are looked up by region name to receive
         * materials, and it stays null until loadModel parses successfully.
         */
        public Object3D scene;

        public SceneController(Context context) {
            super(context);

        }

        /**
         * Rajawali calls this when the surface is set up. Here it only shows the progress bar and
         * sets the background, and the model itself is added later by loadModel.
         */
        @Override
        public void initScene() {
            // View.post runs showProgressBar on the UI thread whatever thread calls initScene().
            progressBar.post(SneakerModelFragment.this::showProgressBar);
            getCurrentScene().setBackgroundColor(-1);
        }

        public final void setupCamera() {
            int FAR_PLANE = 750;
            // A light is added only when the scene does not hold exactly one light. It sits at (0, 30,
            // 200) with a power of 750.
            if (getCurrentScene().getLights().size() != 1) {
                PointLight camera = new PointLight();
                camera.setPower(FAR_PLANE);
                camera.setPosition(new Vector3(0.0D, 30.0D, 200.0D));
                // Reads this.scene, so setupCamera must run after the model has been parsed.
                camera.setLookAt(this.scene.getPosition());
                getCurrentScene().addLight(camera);
            }
        }

        /**
         * Builds a lit Lambert and Phong material from the region's specular, normal and diffuse
         * maps in files/Unique, then puts it on the named child and all its descendants. If a
         * texture fails, the error is logged and the material is still applied with whichever
         * textures were added before the failure.
         */
        public final void applyRegionMaterial(Regions region, String regionName) {
            Material material = new Material();
            material.setDiffuseMethod(new DiffuseMethod.Lambert());
            material.setSpecularMethod(new SpecularMethod.Phong());
            material.enableLighting(true);
            material.setColor(Color.WHITE);
            try {
                material.addTexture(new SpecularMapTexture("specTexture", FileUtils.loadBitmap(requireActivity(), "/Unique/" + region.getSpecularUrl())));
                material.addTexture(new NormalMapTexture("normalMap", FileUtils.loadBitmap(requireActivity(), "/Unique/" + region.getNormalUrl())));
                material.addTexture(new Texture("customTextures", FileUtils.loadBitmap(requireActivity(), "/Unique/" + region.getDefuseUrl())));
            } catch (ATexture.TextureException e) {
                logger.logBreadcrumb(TAG, e.getMessage());
            }
            // Zero influence lets the textures alone set the surface colour. highlightRegion
            // raises it for a while.
            material.setColorInfluence(0);
            scene.getChildByName(regionName).setMaterial(material);
            // applyMaterialRecursive skips the root it is given, which is why setMaterial is called on the
            // root first.
            applyMaterialRecursive(scene.getChildByName(regionName), material);
        }
        /**
         * For each entry in the map the inflater builds from regionList and the given regions,
         * replaces that region child's material with one using the composed bitmap as its colour
         * texture plus the stored specular and normal maps. Each material gets its own list
         * holding one directional light at (-50, -50, 48) with power 1.5, aimed at the model's
         * position. No specular method is set here, unlike applyRegionMaterial. Regions absent
         * from the map keep their current material.
         */
        public void applyPatternTextures(List<Regions> regions) {
            Map<Regions, Bitmap> composedTextures = inflater.composeRegionBitmaps(regionList, regions);
            for (Map.Entry<Regions, Bitmap> destinationBitMap : composedTextures.entrySet()) {
                Regions region = destinationBitMap.getKey();
                Bitmap composedBitmap = destinationBitMap.getValue();
                SceneController renderListener = SneakerModelFragment.this.renderListener;
                Material material = new Material();
                material.enableLighting(true);
                DirectionalLight light = new DirectionalLight();
                light.setPosition(-50.0D, -50.0D, 48.0D);
                light.setLookAt(renderListener.scene.getPosition());
                light.setPower(1.5F);
                material.setLights(Collections.singletonList(light));
                material.setDiffuseMethod(new DiffuseMethod.Lambert());
                material.setColor(Color.WHITE);
                try {
                    SpecularMapTexture spec = new SpecularMapTexture("specTexture", FileUtils.loadBitmap(renderListener.outerFragment().requireActivity(), "/Unique/" + region.getSpecularUrl()));
                    NormalMapTexture bump = new NormalMapTexture("normalMap", FileUtils.loadBitmap(renderListener.outerFragment().requireActivity(), "/Unique/" + region.getNormalUrl()));
                    Texture custom = new Texture("customTexture", composedBitmap);
                    material.addTexture(spec);
                    material.addTexture(bump);
                    material.addTexture(custom);
                    material.setColorInfluence(0);
                    renderListener.scene.getChildByName(region.getRegionName()).setMaterial(material);
                    renderListener.applyMaterialRecursive(renderListener.scene.getChildByName(region.getRegionName()), material);
                } catch (ATexture.TextureException e) {
                    renderListener.outerFragment().logger.logBreadcrumb(TAG,e.getMessage());
                    renderListener.outerFragment().logger.logBreadcrumb(TAG,"Failed to set texture");
                }
            }
        }

        /**
         * Rebuilds the scene from an already parsed model, so loadModel must have succeeded first.
         * It recentres the model, reapplies base materials, lights and adds it, and installs the
         * touch camera for view v. Pattern textures come last, so they replace the base materials
         * set by the loop.
         */
        public void initScene(View v) {
            scene.setPosition(new Vector3(0.0D, 0.0D, 0.0D));
            for (Regions region : selectedRegions) {
                applyRegionMaterial(region, region.getRegionName());
            }
            setupCamera();
            getCurrentScene().addChild(scene);
            setupRenderer(v);
            getCurrentScene().replaceAndSwitchCamera(getCurrentScene().getCamera(), this.renderer);
            hideProgressBar();
            // Example: with 4 selected regions, selectedRegion null and regionList empty, only
            // base materials remain. With regionList holding 2 entries instead, patterns are
            // applied without merging anything.
            if (!selectedRegions.isEmpty() && (selectedRegion != null || regionList.size() > 0)) {
                if (selectedRegion != null) {
                    SneakerModelFragment.this.inflater.addOrReplaceRegion(regionList,selectedRegion);
                }
                sceneController.applyPatternTextures(selectedRegions);
            }
        }


        /**
         * Undoes highlightRegion: a white base colour and zero influence leave the textures fully
         * in control again.
         */
        public void resetRegionColor(String regionName) {
             scene.getChildByName(regionName).getMaterial().setColor(0);
             scene.getChildByName(regionName).getMaterial().setColor(Color.WHITE);
             scene.getChildByName(regionName).getMaterial().setColorInfluence(0);
        }

        /**
         * Expects the result to be a ModelMetadata, or the casts throw ClassCastException. Shows
         * progress, fills the region list, then loads the model synchronously on the calling
         * thread.
         */
        public void onModelLoaded(BasicResponse resultData) {
            showProgressBarAsync();
            regionAdapter.setItems(((ModelMetadata) resultData.getResult()).getRegions());
            loadModel(((ModelMetadata) resultData.getResult()).getModelUrl(), ((ModelMetadata) resultData.getResult()).getRegions());
        }

        /**
         * Parses the OBJ file named modelUrl inside files/Unique, applies each region's base
         * material, adds a light, then adds the model and installs the touch camera. On a parse
         * failure it logs, hides the progress bar and returns with nothing added to the scene,
         * although the regions have already been appended to selectedRegions.
         */
        public final void loadModel(final String modelUrl, final List<Regions> regions) {
            File modelFile = new File(requireActivity().getFilesDir() + "/Unique/" + modelUrl);
            LoaderOBJ loader = new LoaderOBJ(sceneController, modelFile);
            selectedRegions.addAll(regions);
            try {
               loader.parse();
               scene = loader.getParsedObject();
               this.scene.setPosition(new Vector3(0.0D, 0.0D, 0.0D));
               for (Regions region : regions) {
                   applyRegionMaterial(region,region.getRegionName());
               }
                setupCamera();
                ObjectColorPicker colorPicker = new ObjectColorPicker(this);
                for (int i = 0; i < this.scene.getNumChildren(); ++i) {
                    // Only the root's direct children are registered with the picker. Deeper
                    // descendants are not registered on their own.
                    colorPicker.registerObject(this.scene.getChildAt(i));
                }
            } catch (ParsingException e) {
                logger.logBreadcrumb(TAG, e.getMessage());
                hideProgressBar();
                return;
            }
            getCurrentScene().addChild(scene);
            this.setupRenderer(getView());
            getCurrentScene().setBackgroundColor(getResources().getColor(R.color.colorWhite, null));
            getCurrentScene().replaceAndSwitchCamera(getCurrentScene().getCamera(), this.renderer);
            hideProgressBar();
        }

        /**
         * Creates the touch camera for view v around scene, sets the model scale to 2, and places
         * the camera 100 units along z with a near plane of 1. Calling it again replaces the
         * camera.
         */
        public final void setupRenderer(View v) {
            renderer = new ModelTouchController(getContext(), v, scene);
            this.scene.setScale(2.0D);
            this.renderer.setPosition(0.0D, 0.0D, 100);
            this.renderer.setNearPlane(1.0D);
        }

        /**
         * Depth-first: each child gets the material before its own children, so every descendant
         * below the given object is covered.
         */
        public void applyMaterialRecursive(Object3D object3D, Material material) {
            for (int i = 0; i < object3D.getNumChildren(); ++i) {
                object3D.getChildAt(i).setMaterial(material);
                applyMaterialRecursive(object3D.getChildAt(i), material);
            }
        }

        /**
         * @return The {@link SneakerModelFragment} containing this renderer.
         */
        public SneakerModelFragment outerFragment() {
            return SneakerModelFragment.this;
        }
    }

}
