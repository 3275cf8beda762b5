/*
 * On the client only, registers the body layer of each of the two entity models under that model's
 * own LAYER_LOCATION, passing createBodyLayer as a method reference so it runs only when the
 * definition is requested.
 */
package net.zenviria.jaamseverwinter.init;

import net.zenviria.jaamseverwinter.client.model.Modelcrybaby;
import net.zenviria.jaamseverwinter.client.model.Modelmocker;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ZenviriaEverwinterModModels {
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		event.registerLayerDefinition(Modelcrybaby.LAYER_LOCATION, Modelcrybaby::createBodyLayer);
		event.registerLayerDefinition(Modelmocker.LAYER_LOCATION, Modelmocker::createBodyLayer);
	}
}
