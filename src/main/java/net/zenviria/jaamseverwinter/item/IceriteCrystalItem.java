/*
 * Defines a plain item with no behaviour of its own, built with 64 and rare rarity.
 */
package net.zenviria.jaamseverwinter.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class IceriteCrystalItem extends Item {
    public IceriteCrystalItem() {
        super(new Properties().m_41487_(64).m_41497_(Rarity.RARE));
    }
}
