/*
 * Draws a custom sky from separate layers that the caller invokes one by one with its own pose
 * stack and projection matrix. The abyss disc, deep-sky gradient disc and star field are each
 * built once into a static VertexBuffer held in a static field, then reused on later calls. The
 * aurora bands and horizon ring are rebuilt and uploaded on every call. The star buffer is rebuilt
 * whenever the requested amount or seed changes. closeBuffers releases all three cached buffers,
 * and the next call to each layer builds it again.
 */
package net.zenviria.jaamseverwinter;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

import org.joml.Matrix4f;

/**
 * All state is static, so every caller shares the same three cached buffers and the single star
 * cache key.
 */
public class EverwinterSkyRenderer {

    /**
     * Null until the first renderAbyss call that passes its draw condition. After that the
     * geometry is reused and only the tint changes per call.
     */
    private static VertexBuffer abyssBuffer;
    /**
     * Holds the deep-sky colours as they were at first build, because those colours are written
     * into the vertices themselves.
     */
    private static VertexBuffer deepSkyBuffer;
    /**
     * Replaced, with the old one closed, whenever renderStars is asked for a different amount or
     * seed.
     */
    private static VertexBuffer starBuffer;

    /**
     * Together with starSeed, this is the key the current starBuffer was built from. Both start at
     * 0, but a null starBuffer forces the first build whatever the arguments are.
     */
    private static int starAmount = 0;
    private static int starSeed = 0;

    /**
     * The colour is applied as a shader tint at draw time rather than baked into vertices, so a
     * different colour on each call takes effect at once without rebuilding.
     */
    public static void renderAbyss(PoseStack poseStack, Matrix4f projectionMatrix, int color, boolean constant) {
        Minecraft minecraft = Minecraft.m_91087_();
        boolean belowHorizon = minecraft.f_91074_.m_20299_(minecraft.m_91296_()).m_7098_() - minecraft.f_91073_.m_6106_().m_171687_(minecraft.f_91073_) < 0.0D;
        // The abyss is drawn only when belowHorizon is true or constant is set. Otherwise no
        // buffer is built and nothing is drawn.
        if (belowHorizon || constant) {
            if (abyssBuffer == null) {
                // Hozzunk létre egyet, ha nincs
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
                RenderSystem.setShader(GameRenderer::m_172808_);
                BufferBuilder bufferbuilder = Tesselator.m_85913_().m_85915_();
                bufferbuilder.m_166779_(VertexFormat.Mode.TRIANGLE_FAN, DefaultVertexFormat.f_85814_);
                // Centre of the triangle fan, on the same height (-16) as the rim.
                bufferbuilder.m_5483_(0.0D, -16.0D, 0.0D).m_5752_();

                // Nine rim vertices at 0, 45, ... 360 degrees on a radius of 512. The ninth lands
                // on the same angle as the first, which closes the fan; with i < 8 a 45-degree
                // wedge would be missing.
                for (int i = 0; i <= 8; ++i) {
                    bufferbuilder.m_5483_(-512.0F * Mth.m_14089_(i * 45.0F * ((float) Math.PI / 180F)), -16.0D, 512.0F * Mth.m_14031_(i * 45.0F * ((float) Math.PI / 180F))).m_5752_();
                }

                abyssBuffer = new VertexBuffer(VertexBuffer.Usage.STATIC);
                abyssBuffer.m_85921_();
                abyssBuffer.m_231221_(bufferbuilder.m_231175_());
            } else {
                // The same call made after uploading on the build path is made here, so both paths
                // reach the draw below in the same state.
                abyssBuffer.m_85921_();
            }

            // Rajzoljuk ki a cache-elt bufferbuilder-t olcsón
            poseStack.m_85836_();
            poseStack.m_252880_(0.0F, 12.0F, 0.0F);

            // Unpacks ARGB. For example, 0x80FF8000 gives r = 1.0, g = 128/255 ≈ 0.502, b = 0, a =
            // 128/255 ≈ 0.502.
            float r = (float)(color >> 16 & 255) / 255.0F;
            float g = (float)(color >> 8 & 255) / 255.0F;
            float b = (float)(color & 255) / 255.0F;
            // The unsigned shift keeps alpha in 0..255 even when the top bit is set. With >> an
            // alpha of 0xFF would come out as -1.
            float a = (float)(color >>> 24) / 255.0F;
            RenderSystem.setShaderColor(r, g, b, a);

            abyssBuffer.m_253207_(poseStack.m_85850_().m_252922_(), projectionMatrix, GameRenderer.m_172808_());
            VertexBuffer.m_85931_();

            // Resets the tint to white so later sky draws that share the shader colour are not
            // tinted by the abyss colour.
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            poseStack.m_85849_();

        }
    }

    /**
     * colorCenter and colorEdge are read only when the buffer is first built. Later calls with
     * other colours draw the old gradient until closeBuffers clears the buffer.
     */
    public static void renderDeepSky(PoseStack poseStack, Matrix4f projectionMatrix, int colorCenter, int colorEdge) {
        if (deepSkyBuffer == null) {
            // Hozzunk létre egyet, ha nincs
            RenderSystem.setShader(GameRenderer::m_172811_);
            BufferBuilder bufferbuilder = Tesselator.m_85913_().m_85915_();
            bufferbuilder.m_166779_(VertexFormat.Mode.TRIANGLE_FAN, DefaultVertexFormat.f_85815_);

            float r1 = (float)(colorCenter >> 16 & 255) / 255.0F;
            float g1 = (float)(colorCenter >> 8 & 255) / 255.0F;
            float b1 = (float)(colorCenter & 255) / 255.0F;
            float a1 = (float)(colorCenter >>> 24) / 255.0F;
            // The centre vertex carries colorCenter and every rim vertex carries colorEdge. Each
            // triangle blends between them, which gives a radial gradient from overhead to the
            // rim.
            bufferbuilder.m_5483_(0.0D, 16.0D, 0.0D).m_85950_(r1, g1, b1, a1).m_5752_();

            float r2 = (float)(colorEdge >> 16 & 255) / 255.0F;
            float g2 = (float)(colorEdge >> 8 & 255) / 255.0F;
            float b2 = (float)(colorEdge & 255) / 255.0F;
            float a2 = (float)(colorEdge >>> 24) / 255.0F;

            for (int k = 0; k <= 8; ++k) {
                // The x term has the opposite sign from the abyss rim, so the rim is walked in the
                // mirrored direction at height 16 instead of -16.
                bufferbuilder.m_5483_(512.0f * Mth.m_14089_(45.0f * k * ((float) Math.PI / 180f)), 16.0D, 512.0f * Mth.m_14031_(45.0f * k * ((float) Math.PI / 180f))).m_85950_(r2, g2, b2, a2).m_5752_();
            }

            deepSkyBuffer = new VertexBuffer(VertexBuffer.Usage.STATIC);
            deepSkyBuffer.m_85921_();
            deepSkyBuffer.m_231221_(bufferbuilder.m_231175_());
        } else {
            deepSkyBuffer.m_85921_();
        }

        deepSkyBuffer.m_253207_(poseStack.m_85850_().m_252922_(), projectionMatrix, GameRenderer.m_172811_());
        VertexBuffer.m_85931_();
    }

    /**
     * The star quads are cached, but the rotation, glow and fog handling below run on every call.
     * setupFog is run after drawing to restore the fog state that is changed before the draw.
     */
    public static void renderStars(PoseStack poseStack, Matrix4f projectionMatrix, float partialTick, int amount, int seed, float yaw, float roll, int ticks, Runnable setupFog) {

        // Ha a csillagok nem változtak, csak egyszerűen kirajzoljuk a már meglévőt
        if (starBuffer == null || amount != starAmount || seed != starSeed) {
            // Update stored values
            starAmount = amount;
            starSeed = seed;

            RenderSystem.setShader(GameRenderer::m_172811_);
            BufferBuilder bufferbuilder = Tesselator.m_85913_().m_85915_();
            bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
            // Every random draw below comes from this generator in a fixed order. The same amount
            // and seed therefore give the same layout every time the buffer is rebuilt.
            RandomSource randomsource = RandomSource.m_216335_(seed);

            // Csillagkép csomópontjai
            float constellationNodes[][] = {
                    {0.5F, 0.5F, 0.5F},
                    {0.55F, 0.55F, 0.5F},
                    {0.6F, 0.5F, 0.5F},
                    {0.55F, 0.45F, 0.5F},
                    {0.5F, 0.4F, 0.5F},
                    {0.45F, 0.35F, 0.5F},
                    {0.4F, 0.3F, 0.5F},
                    {-0.4F, 0.5F, 0.4F},
                    {-0.5F, 0.6F, 0.4F},
                    {-0.45F, 0.45F, 0.4F},
                    {0.2F, 0.3F, 0.2F},
                    {0.2F, 0.4F, 0.2F},
                    {0.15F, 0.35F, 0.2F},
                    {0.25F, 0.35F, 0.2F}
            };

            // Konstelláció színek
            int[] constellationColors = {
                    0xFFFFFFFF, // Fehér
                    0xFF00BFFF, // Kék
                    0xFF800080  // Lila
            };

            // Kirajzoljuk a konstellációt
            for (int node = 0; node < constellationNodes.length; node++) {
                // Node positions are scaled by 100 but not normalized, so nodes sit at varying
                // distances. For example, node 0 lands at (50, 50, 50), about 86.6 units from the
                // origin, while random stars sit at exactly 100.
                float nodeX = constellationNodes[node][0];
                float nodeY = constellationNodes[node][1];
                float nodeZ = constellationNodes[node][2];
                float size = 0.5F; // Nagyobb méret

                float posX = nodeX * 100.0F;
                float posY = nodeY * 100.0F;
                float posZ = nodeZ * 100.0F;

                // Standard forgatás
                float yawAngle = (float) Math.atan2(nodeX, nodeZ);
                float sinYaw = Mth.m_14031_(yawAngle);
                float cosYaw = Mth.m_14089_(yawAngle);
                float pitchAngle = (float) Math.atan2(Mth.m_14116_(nodeX * nodeX + nodeZ * nodeZ), nodeY);
                float sinPitch = Mth.m_14031_(pitchAngle);
                float cosPitch = Mth.m_14089_(pitchAngle);

                // Véletlenszerű elforgatás a csillagképnél
                float spinAngle = (float) randomsource.m_188500_() * (float) Math.PI * 2.0F;
                float sinSpin = Mth.m_14031_(spinAngle);
                float cosSpin = Mth.m_14089_(spinAngle);

                // The node index cycles through the three colours: node 0 is white, 1 blue, 2
                // purple, 3 white again, and so on.
                int constellationColor = constellationColors[node % constellationColors.length];

                for (int j = 0; j < 4; ++j) {
                    // Traces the square's corners in order: j=0 gives (-s,-s), j=1 (-s,s), j=2
                    // (s,s) and j=3 (s,-s). The quad's vertices go around its edge rather than
                    // across it.
                    float cornerX = ((float) (j & 2) - 1.0F) * size;
                    float cornerY = ((float) (j + 1 & 2) - 1.0F) * size;

                    float rotatedX = cornerX * cosSpin - cornerY * sinSpin;
                    float rotatedY = cornerY * cosSpin + cornerX * sinSpin;

                    // Turns the spun square by the pitch and yaw of its direction from the origin,
                    // so each quad is laid out around its own point on the sphere.
                    float tiltedX = -rotatedX * cosPitch;
                    float offsetX = tiltedX * sinYaw - rotatedY * cosYaw;
                    float offsetY = rotatedX * sinPitch;
                    float offsetZ = rotatedY * sinYaw + tiltedX * cosYaw;

                    bufferbuilder.m_5483_(posX + offsetX, posY + offsetY, posZ + offsetZ)
                            .m_193479_(constellationColor).m_5752_();
                }
            }

            // Véletlenszerű csillagok generálása
            for (int i = 0; i < amount; ++i) {
                // Rejection sampling. A candidate is drawn in the cube from -1 to 1, and only
                // those inside the unit ball are kept, giving directions that are not biased
                // toward the cube's corners.
                float x = randomsource.m_188501_() * 2.0F - 1.0F;
                float y = randomsource.m_188501_() * 2.0F - 1.0F;
                float z = randomsource.m_188501_() * 2.0F - 1.0F;
                float size = 0.2F + 0.15F * randomsource.m_188501_();
                float norm = x * x + y * y + z * z;

                // Keeps squared lengths in (0.01, 1): (0.9, 0.9, 0) with 1.62 is dropped, and so
                // is anything too near the centre to normalize well. About 52% of candidates pass,
                // so amount = 1000 yields roughly 520 stars.
                if (norm < 1.0F && norm > 0.01F) {
                    // Scales the accepted point to unit length, then to radius 100, so every
                    // random star lies on the same sphere.
                    norm = 1.0F / Mth.m_14116_(norm);
                    x *= norm;
                    y *= norm;
                    z *= norm;
                    float posX = x * 100.0F;
                    float posY = y * 100.0F;
                    float posZ = z * 100.0F;
                    float yawAngle = (float) Math.atan2(x, z);
                    float sinYaw = Mth.m_14031_(yawAngle);
                    float cosYaw = Mth.m_14089_(yawAngle);
                    float pitchAngle = (float) Math.atan2(Mth.m_14116_(x * x + z * z), y);
                    float sinPitch = Mth.m_14031_(pitchAngle);
                    float cosPitch = Mth.m_14089_(pitchAngle);
                    // The spin and colour draws happen only for accepted candidates. A rejected
                    // candidate consumes just its four draws for position and size.
                    float spinAngle = (float) randomsource.m_188500_() * (float) Math.PI * 2.0F;
                    float sinSpin = Mth.m_14031_(spinAngle);
                    float cosSpin = Mth.m_14089_(spinAngle);

                    // Szín választása
                    int colorIdx = randomsource.m_188503_(4);
                    int baseColor;
                    switch (colorIdx) {
                        case 0: // Kék
                            baseColor = 0x0000FF;
                            break;
                        case 1: // Kék/cián
                            baseColor = 0x00BFFF;
                            break;
                        case 2: // Fehér
                            baseColor = 0xFFFFFF;
                            break;
                        default: // Lila
                            baseColor = 0x800080;
                            break;
                    }

                    // Állítson be opacitást
                    int r = (baseColor >> 16) & 0xFF;
                    int g = (baseColor >> 8) & 0xFF;
                    int b = baseColor & 0xFF;
                    // Forces full alpha onto the chosen RGB. For example, 0x00BFFF becomes
                    // 0xFF00BFFF; without the OR the star would carry alpha 0.
                    int starColor = 0xFF000000 | (r << 16) | (g << 8) | b;

                    for (int j = 0; j < 4; ++j) {
                        float cornerX = ((float) (j & 2) - 1.0F) * size;
                        float cornerY = ((float) (j + 1 & 2) - 1.0F) * size;
                        float rotatedX = cornerX * cosSpin - cornerY * sinSpin;
                        float rotatedY = cornerY * cosSpin + cornerX * sinSpin;
                        float tiltedX = -rotatedX * cosPitch;
                        float offsetX = tiltedX * sinYaw - rotatedY * cosYaw;
                        float offsetY = rotatedX * sinPitch;
                        float offsetZ = rotatedY * sinYaw + tiltedX * cosYaw;
                        bufferbuilder.m_5483_(posX + offsetX, posY + offsetY, posZ + offsetZ).m_193479_(starColor).m_5752_();
                    }
                }
            }

            // Bufferbuilder (cached) módosítása az első gen után
            if (starBuffer != null) {
                starBuffer.close();
            }
            starBuffer = new VertexBuffer(VertexBuffer.Usage.STATIC);
            starBuffer.m_85921_();
            starBuffer.m_231221_(bufferbuilder.m_231175_());
        } else {
            starBuffer.m_85921_();
        }

        // Csillagok forgatása
        poseStack.m_85836_();
        // The yaw, time and roll rotations are applied in this order. Reordering them changes the
        // final orientation, because rotations about different axes do not commute.
        poseStack.m_252781_(Axis.f_252392_.m_252977_(yaw));

        long millis = System.currentTimeMillis();
        float skyRotationSpeed = 0.01f;
        // Based on wall-clock time, not on ticks or partialTick. The value climbs from 0 to 359.99
        // and wraps every 36 seconds, as the remainder of 36000 ms is multiplied by 0.01.
        float timeRotation = (millis % 36000L) * skyRotationSpeed;

        poseStack.m_252781_(Axis.f_252529_.m_252977_(timeRotation));
        poseStack.m_252781_(Axis.f_252393_.m_252977_(roll));

        // Köd kikapcsolása a csillagok kirajzolásához
        FogRenderer.m_109017_();

        // Lüktető fényerő
        float starGlow = 0.7f + 0.3f * (float)Math.sin(ticks * 0.05f);

        // The glow factor swings between 0.4 and 1.0 with a period of 2π/0.05, about 125.7 ticks.
        // It dims the RGB of all stars equally and leaves alpha at 1.
        RenderSystem.setShaderColor(starGlow, starGlow, starGlow, 1.0f);

        starBuffer.m_253207_(poseStack.m_85850_().m_252922_(), projectionMatrix, GameRenderer.m_172811_());
        VertexBuffer.m_85931_();

        // Reset shader color
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);

        // Reset fog to default
        setupFog.run();

        // Undoes the pose change made before the rotations. This comes only after the fog
        // callback, so the pose stack is balanced on every path.
        poseStack.m_85849_();
    }

    /**
     * Nothing is cached here: five quads are built and uploaded on every call.
     */
    public static void renderAurora(PoseStack poseStack, Matrix4f projectionMatrix, float partialTick, int ticks) {
        // Egyszerű aurora effekt pl. hideg éjszakai háttérfényekhez
        RenderSystem.enableBlend();
        // Colour is added to what is already drawn, weighted by source alpha, so the bands
        // brighten the sky behind them. The alpha channel takes the source value.
        RenderSystem.blendFuncSeparate(
                GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE,
                GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO
        );

        RenderSystem.setShader(GameRenderer::m_172811_);
        BufferBuilder bufferbuilder = Tesselator.m_85913_().m_85915_();
        bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // Finoman mozgó fényhullámok
        for (int i = 0; i < 5; i++) {
            // Bands are spaced 50 apart in depth (0, 50, ..., 200). Each band sways up and down by
            // up to 20 units and has an alpha between 0.2 and 0.4, with every band out of phase by
            // its index.
            float offset = i * 50.0f;
            float shift = (float)Math.sin(ticks * 0.01f + i) * 20.0f;
            float alpha = 0.3f + (float)Math.sin(ticks * 0.02f + i) * 0.1f;

            // Each band brightens one channel in turn by i % 3: band 0 gets r = 0.3, band 1 g =
            // 0.7, band 2 b = 0.9, and bands 3 and 4 repeat the pattern from red.
            float r = 0.2f + ((i % 3 == 0) ? 0.1f : 0);
            float g = 0.5f + ((i % 3 == 1) ? 0.2f : 0);
            float b = 0.8f + ((i % 3 == 2) ? 0.1f : 0);

            // The lower edge carries the band's alpha and the upper edge, 20 units higher, carries
            // 0, so each band fades out toward the top.
            bufferbuilder.m_252986_(matrix, -200.0f, 100f + shift, offset).m_85950_(r, g, b, alpha).m_5752_();
            bufferbuilder.m_252986_(matrix, 200.0f, 100f + shift, offset).m_85950_(r, g, b, alpha).m_5752_();
            bufferbuilder.m_252986_(matrix, 200.0f, 120f + shift, offset).m_85950_(r, g, b, 0f).m_5752_();
            bufferbuilder.m_252986_(matrix, -200.0f, 120f + shift, offset).m_85950_(r, g, b, 0f).m_5752_();
        }

        BufferUploader.m_231202_(bufferbuilder.m_231175_());
        // Blending is switched off on return, whatever its state was before the call. The blend
        // function set above stays as set.
        RenderSystem.disableBlend();
    }

    /**
     * A ring of 33 vertex pairs forms a triangle strip around the viewer at radius 256, reaching
     * from height 0 to 20. It is rebuilt on every call.
     */
    public static void renderHorizonGlow(PoseStack poseStack, Matrix4f projectionMatrix, float partialTick, int ticks) {
        // Horizont menti derengés
        RenderSystem.enableBlend();
        RenderSystem.blendFuncSeparate(
                GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE,
                GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO
        );

        RenderSystem.setShader(GameRenderer::m_172811_);
        BufferBuilder bufferbuilder = Tesselator.m_85913_().m_85915_();
        bufferbuilder.m_166779_(VertexFormat.Mode.TRIANGLE_STRIP, DefaultVertexFormat.f_85815_);
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // Fényerő a napszak szerint
        // At hours where it would fall below zero, the glow is invisible.
        float timeOfDay = Minecraft.m_91087_().f_91073_.m_46942_(partialTick);
        // The product term is scaled by 0.2 and offset by 0.1. With a result of 1 from the
        // function the alpha peaks at 0.3, and the clamp keeps it from going negative.
        float brightness = Math.max(0.0f, Mth.m_14031_(timeOfDay * (float)Math.PI * 2.0f) * 0.2f + 0.1f);

        // The angle steps by 360/32 = 11.25 degrees, and i = 32 returns to the start angle. This
        // closes the strip; stopping at 31 would leave one gap.
        for (int i = 0; i <= 32; i++) {
            float angle = i * 360f / 32f * ((float)Math.PI / 180f);
            float x = Mth.m_14089_(angle) * 256f;
            float z = Mth.m_14031_(angle) * 256f;

            // Create horizon formation
            float horizonY = 0f;
            float skyY = 20f;

            // The lower vertex carries the glow alpha and the upper one carries 0, so the glow
            // fades from the horizon upward.
            bufferbuilder.m_252986_(matrix, x, horizonY, z).m_85950_(0.1f, 0.3f, 0.5f, brightness).m_5752_();
            bufferbuilder.m_252986_(matrix, x, skyY, z).m_85950_(0.1f, 0.3f, 0.5f, 0f).m_5752_();
        }

        BufferUploader.m_231202_(bufferbuilder.m_231175_());
        RenderSystem.disableBlend();
    }

    /**
     * Releases each cached buffer and nulls its field, so the next call to each layer rebuilds it.
     * For the deep sky, this is also the only way new colours take effect.
     */
    public static void closeBuffers() {
        if (abyssBuffer != null) {
            abyssBuffer.close();
            abyssBuffer = null;
        }
        if (deepSkyBuffer != null) {
            deepSkyBuffer.close();
            deepSkyBuffer = null;
        }
        if (starBuffer != null) {
            starBuffer.close();
            starBuffer = null;
        }
    }
}
