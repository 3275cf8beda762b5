/*
 * Draws the mocker entity with MobRenderer, using the mocker model and one fixed texture.
 */
package net.zenviria.jaamseverwinter.client.renderer;

import net.zenviria.jaamseverwinter.client.model.Modelmocker;
import net.zenviria.jaamseverwinter.entity.MockerEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class MockerRenderer extends MobRenderer<MockerEntity, Modelmocker<MockerEntity>> {
    public MockerRenderer(EntityRendererProvider.Context context) {
        // The model is built from the baked layer at Modelmocker.LAYER_LOCATION; 0.5f is the
        // shadow radius.
        super(context, new Modelmocker<>(context.m_174023_(Modelmocker.LAYER_LOCATION)), 0.5f);
    }

    /**
     * Gives the same texture path for every entity and creates a new ResourceLocation on each
     * call.
     */
    @Override
    public ResourceLocation m_5478_(MockerEntity entity) {
        // Chemin vers la texture de cette créature
        return new ResourceLocation("zenviria_everwinter:textures/entities/mocker.png");
    }
}
