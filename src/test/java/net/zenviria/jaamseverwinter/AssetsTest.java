/*
 * Checks the resources under /assets/zenviria_everwinter/ against the registries. Each registered
 * sound must be declared in sounds.json, and each file it lists must exist as an .ogg. Each
 * registered item needs an item model with a parent and a lang entry, and the tab title needs a
 * lang entry. open fails the test on a missing resource, and json parses a resource as one JSON
 * object.
 */
package net.zenviria.jaamseverwinter;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.minecraftforge.registries.RegistryObject;
import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModItems;
import net.zenviria.jaamseverwinter.init.ZenviriaEverwinterModSounds;
import org.junit.jupiter.api.Test;

class AssetsTest {
	private static final String ROOT = "/assets/zenviria_everwinter/";

	private static InputStream open(String path) {
		InputStream in = AssetsTest.class.getResourceAsStream(ROOT + path);
		// getResourceAsStream gives null for a missing resource; asserting here reports the path
		// instead of failing later on null.
		assertNotNull(in, "missing " + path);
		return in;
	}

	private static JsonObject json(String path) throws Exception {
		// try-with-resources closes the stream once parsing is done.
		try (InputStream in = open(path)) {
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	@Test
	void everyRegisteredSoundIsDeclaredWithAnExistingFile() throws Exception {
		JsonObject sounds = json("sounds.json");
		for (RegistryObject<?> sound : ZenviriaEverwinterModSounds.REGISTRY.getEntries()) {
			String name = sound.getId().m_135815_();
			assertTrue(sounds.has(name), name);
			for (var entry : sounds.getAsJsonObject(name).getAsJsonArray("sounds")) {
				String id = entry.getAsString();
				// The namespace and colon are dropped, so "zenviria_everwinter:wind" becomes
				// sounds/wind.ogg, and an id with no colon stays whole because indexOf gives -1.
				// The stream is closed at once because only its existence matters.
				open("sounds/" + id.substring(id.indexOf(':') + 1) + ".ogg").close();
			}
		}
	}

	@Test
	void everyRegisteredItemHasAModelAndAName() throws Exception {
		JsonObject lang = json("lang/en_us.json");
		for (RegistryObject<?> item : ZenviriaEverwinterModItems.REGISTRY.getEntries()) {
			String name = item.getId().m_135815_();
			assertTrue(json("models/item/" + name + ".json").has("parent"), name);
			// Lang keys take the form item.<namespace>.<path>.
			assertTrue(lang.has("item." + item.getId().m_135827_() + "." + name), name);
		}
	}

	@Test
	void theTabTitleHasAName() throws Exception {
		assertTrue(json("lang/en_us.json").has("item_group.zenviria_everwinter.everwinter_tab"));
	}
}
