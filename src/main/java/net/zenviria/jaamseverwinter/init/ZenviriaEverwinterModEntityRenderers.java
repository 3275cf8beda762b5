/*
 * On the client only, binds a renderer to each of the three entity types: the projectile reuses
 * the vanilla ThrownItemRenderer, the two mobs use their own renderers. Each get() call needs the
 * types already registered by ZenviriaEverwinterModEntities.
 */
package net.zenviria.jaamseverwinter.init;

import net.zenviria.jaamseverwinter.client.renderer.CrybabyRenderer;
import net.zenviria.jaamseverwinter.client.renderer.MockerRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ZenviriaEverwinterModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerEntityRenderer(ZenviriaEverwinterModEntities.CRYBABY.get(), CrybabyRenderer::new);
		event.registerEntityRenderer(ZenviriaEverwinterModEntities.MOCKER.get(), MockerRenderer::new);
		event.registerEntityRenderer(ZenviriaEverwinterModEntities.ICERITE_ROCK_PROJECTILE.get(), ThrownItemRenderer::new);
	}
}
