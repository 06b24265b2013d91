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

import org.rajawali3d.loader.ParsingException;
import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.util.ObjectColorPicker;

import s.e.d;
import s.e.l.g.f_2;
import s.e.l.g.h_2;
import s.e.l.g.j_2;

/**
 * Viewer that parses a model file, gives each named region a material built from its texture
 * files, and can later swap in composed textures from a revision. The renderer it creates is also
 * stored in the base class as sceneRenderer.
 */
public class ModelViewerFragment extends BaseViewerFragment {

    public final SneakerRegionList sneakerRegions = new SneakerRegionList();

    public final List<Regions> regions = new ArrayList<>();

    public SceneRenderer renderer;


    public View overlayView;
    public RecyclerView regionRecycler;
    public TextView infoText;
    public TextView titleText;

    @Override
    public void B0() {
        L=true;
        sceneRenderer.k();
    }

    @Override
    public void G0() {
        L=true;
        sceneRenderer.h();
    }



    @Override
    public s.e.o.b h() {
        renderer = new SceneRenderer(J());
        return renderer;
    }

    public final class SceneRenderer extends BaseRenderer {


        public d model;
        public ModelTouchController touchController;


        public SceneRenderer(Context context) {
            super(context);

        }

        @Override
        public void c() {
            // Posted so the progress bar changes on its own view thread, whatever thread this
            // callback runs on.
            progressBar.post(ModelViewerFragment.this::showProgress);
            z.i(Color.WHITE);
        }

        public final void adjustCamera() {
            final float Z_DEPTH = 750;
            if (z.x.size() != 1) {
                s.e.j.c cam = new s.e.j.c();
                cam.x = Z_DEPTH;
                cam.o(new s.e.m.f.a(0, 30, 200));
                cam.l(model.i_3);

                z.d(new s.e.p.c(z, cam));
            }
        }

        /**
         * Texture files are read from "/Kestrel/" plus the region's relative URL. Example: a
         * specular URL of "r1_spec.png" is read from "/Kestrel/r1_spec.png".
         */
        public final void loadRegionTexture(Regions region, String parentRegion) {
            s.e.l.b mMat = new s.e.l.b();
            s.e.l.d.b diffuseMethod = new s.e.l.d.b();
            if (mMat.e != diffuseMethod) {
                mMat.e = diffuseMethod;
                mMat.h = true;
            }
            s.e.l.d.c specularMethod = new s.e.l.d.c();
            if (mMat.f != specularMethod) {
                mMat.f = specularMethod;
                mMat.h = true;
            }
            mMat.g = true;
            mMat.h(-1);
            try {
                // Textures are added in the order specular, normal, diffuse. If one throws, the
                // later ones are skipped and only logged, but the material is still applied below.
                mMat.b(new h_2("specTexture", FileUtils.loadBitmap(R0(), "/Kestrel/" + region.getSpecularUrl())));
                mMat.b(new f_2("normalMap", FileUtils.loadBitmap(R0(), "/Kestrel/" + region.getNormalUrl())));
                mMat.b(new j_2("customTextures", FileUtils.loadBitmap(R0(), "/Kestrel/" + region.getDefuseUrl())));
            } catch (ATexture.TextureException textureException) {
                logger.logBreadcrumb(logTag, textureException.getMessage());
            }
            mMat.r = 0;
            // J covers the region node itself and applyMaterialRecursive covers its descendants,
            // so the whole subtree shares this one material instance.
            model.z(parentRegion).J(mMat);
            applyMaterialRecursive(model.z(parentRegion), mMat);

        }


        /**
         * Only regions present in the composed map get a new material. Other regions keep their
         * current one.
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
            showProgressAsync();
            loadModel(response.getResult().getModelUrl(), response.getResult().getRegions());
        }

        /**
         * The model path is files dir plus "/Kestrel/" plus filePath. Example: "shoe.obj" gives
         * ".../files/Kestrel/shoe.obj".
         */
        public final void loadModel(String filePath, List<Regions> regions) {
            final File modelFile = new File(R0().getFilesDir() + "/Kestrel/" + filePath);

            final s.e.k.c job = new s.e.k.c(renderer, modelFile);
            // Regions are stored before parsing, so onViewReady can rebuild materials later. Each
            // call appends, so repeated loads add duplicate entries.
            ModelViewerFragment.this.regions.addAll(regions);
            try {
                job.g();
                model = job.d;
                model.o(new s.e.m.f.a(0, 0, 0));

                for (Regions region : regions) {
                    loadRegionTexture(region, region.getRegionName());
                }

                adjustCamera();

                // Only direct children of the model are registered for picking. Deeper descendants
                // are not.
                ObjectColorPicker picker = new ObjectColorPicker(this);
                for (int i = 0; i < model.C(); ++i) {
                    d child = model.y(i);
                    picker.a(child);
                }

            } catch (ParsingException parsingException) {
                logger.logBreadcrumb(logTag, parsingException.getMessage());

            }
            // This runs after the try block even when parsing threw.
            z.a(model);
            setupCameraController(N);
            z.i(U().getColor(R.color.colorWhite, null));
            z.g(z.y, touchController);

            hideProgress();
        }

        public final void setupCameraController(View view) {
            touchController = new ModelTouchController(a_5, view, model);
            model.p(2.0);
            touchController.m(0, 0, 100);
            touchController.w(1d);
        }

        /**
         * Re-attaches an already parsed model after the surface is recreated. Base materials are
         * rebuilt first. Composed textures are applied last so they override them, and only when
         * both region lists hold entries.
         */
        public void onViewReady(View view) {
            model.o(new s.e.m.f.a(0, 0, 0));
            for (Regions region : regions) {
                loadRegionTexture(region, region.getRegionName());
            }

            adjustCamera();
            z.a(model);
            setupCameraController(view);
            z.g(z.y, touchController);
            hideProgress();

            if (!regions.isEmpty() && sneakerRegions.size() > 0) {
                renderer.applyRegionTextures(regions);
            }
        }


        /**
         * Builds a material with its own light at (-50, -50, 48) plus the region's specular and
         * normal maps. The composed bitmap becomes the diffuse texture.
         */
        void addRegionTexture(Regions region, Bitmap texture) {
            final s.e.l.b material = new s.e.l.b();
            material.g = true;

            s.e.j.b light = new s.e.j.b();
            light.m(-50, -50, 48);
            light.l(model.i_3);
            light.x = 1.5f;
            material.k(Collections.singletonList(light));

            s.e.l.d.b diffuseMethod = new s.e.l.d.b();
            if (material.e != diffuseMethod) {
                material.e = diffuseMethod;
                material.h = true;
            }

            material.h(-1);

            try {
                material.b(new h_2("specTexture", FileUtils.loadBitmap(getFragment().R0(), "/Kestrel/" + region.getSpecularUrl())));
                material.b(new f_2("normalMap", FileUtils.loadBitmap(getFragment().R0(), "/Kestrel/" + region.getNormalUrl())));

                // The composed region texture is attached with a short delay
                new Handler().postDelayed(() -> {
                    try {
                        material.b(new j_2("customTexture", texture));
                    } catch (ATexture.TextureException e) {
                        e.printStackTrace();
                    }
                }, 300);
                // The material is assigned right away, so the region shows without the composed
                // texture for about 300 ms until the posted task adds it.
                material.r = 0;
                model.z(region.getRegionName()).J(material);
                applyMaterialRecursive(model.z(region.getRegionName()), material);

            } catch (ATexture.TextureException e) {
                getFragment().logger.logBreadcrumb(logTag, e.getMessage());
                getFragment().logger.logBreadcrumb(logTag, "Failed to set texture");
            }

        }

        /**
         * Depth-first walk that sets the material on every descendant but not on parent itself,
         * which callers set separately. Recursion depth equals the tree depth.
         */
        public void applyMaterialRecursive(d parent, s.e.l.b mat) {
            for (int i = 0, j = parent.C(); i < j; i++) {
                d child = parent.y(i);
                child.J(mat);
                applyMaterialRecursive(child, mat);
            }
        }

        private ModelViewerFragment getFragment() {
            return ModelViewerFragment.this;
        }
    }
}
