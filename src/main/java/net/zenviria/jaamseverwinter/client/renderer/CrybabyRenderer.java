/*
 * Draws the crybaby entity with MobRenderer, using the crybaby model and one fixed texture.
 */
package net.zenviria.jaamseverwinter.client.renderer;

import net.zenviria.jaamseverwinter.client.model.Modelcrybaby;
import net.zenviria.jaamseverwinter.entity.CrybabyEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class CrybabyRenderer extends MobRenderer<CrybabyEntity, Modelcrybaby<CrybabyEntity>> {
    public CrybabyRenderer(EntityRendererProvider.Context context) {
        // The model is built from the baked layer at Modelcrybaby.LAYER_LOCATION; 0.5f is the
        // shadow radius.
        super(context, new Modelcrybaby<>(context.m_174023_(Modelcrybaby.LAYER_LOCATION)), 0.5f);
    }

    /**
     * Gives the same texture path for every entity and creates a new ResourceLocation on each
     * call.
     */
    @Override
    public ResourceLocation m_5478_(CrybabyEntity entity) {
        // Chemin vers la texture de cette créature
        return new ResourceLocation("zenviria_everwinter:textures/entities/crybaby.png");
    }
}
