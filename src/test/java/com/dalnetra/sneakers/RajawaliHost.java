package com.dalnetra.sneakers;

import org.rajawali3d.materials.MaterialManager;
import org.rajawali3d.materials.textures.TextureManager;
import org.rajawali3d.renderer.Renderer;
import org.rajawali3d.util.Capabilities;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The host's OpenGL part of Rajawali, which Robolectric has no driver for (robolectric.properties
 * installs these shadows): the GL version is 2 and the limits are GL ES 2's least without asking EGL,
 * there is never a current GL context, and a render surface being created registers the renderer
 * with the texture and material managers without reading the GL version string. Nothing is drawn:
 * the GL thread never gets a surface, so a test gives the texture view a SurfaceTexture and calls the
 * renderer's onRenderSurfaceCreated where Android would, which then runs the app's own override.
 */
public final class RajawaliHost {

    private RajawaliHost() {
    }

    @Implements(Capabilities.class)
    public static class ShadowCapabilities {
        @RealObject
        private Capabilities capabilities;

        /** The limits a GL ES 2 device reports at least, instead of asking GL. */
        @Implementation
        protected void initialize() {
            ReflectionHelpers.setField(capabilities, "mMaxTextureImageUnits", 8);
            ReflectionHelpers.setField(capabilities, "mMaxCombinedTextureImageUnits", 8);
            ReflectionHelpers.setField(capabilities, "mMaxTextureSize", 2048);
            ReflectionHelpers.setField(capabilities, "mMaxVertexAttribs", 8);
            ReflectionHelpers.setField(capabilities, "mExtensions", new String[0]);
        }

        @Implementation
        public static int getGLESMajorVersion() {
            return 2;
        }
    }

    @Implements(Renderer.class)
    public static class ShadowRenderer {
        @RealObject
        private Renderer renderer;

        @Implementation
        public static boolean hasGLContext() {
            return false;
        }

        @Implementation
        public void onRenderSurfaceCreated(EGLConfig config, GL10 gl, int width, int height) {
            TextureManager.getInstance().registerRenderer(renderer);
            MaterialManager.getInstance().registerRenderer(renderer);
        }
    }
}
