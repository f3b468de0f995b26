/*
 * Registers four plain exosuit items in a deferred item register under the scguns namespace.
 */
package top.ribs.scguns.init;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Stand-in for scguns' ModItems: the four exosuit pieces, registered as scguns:exo_suit_*. */
public final class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("scguns");
    public static final DeferredItem<Item> EXO_SUIT_HELMET = ITEMS.register("exo_suit_helmet", () -> new Item(new Item.Properties())),
            EXO_SUIT_CHESTPLATE = ITEMS.register("exo_suit_chestplate", () -> new Item(new Item.Properties())),
            EXO_SUIT_LEGGINGS = ITEMS.register("exo_suit_leggings", () -> new Item(new Item.Properties())),
            EXO_SUIT_BOOTS = ITEMS.register("exo_suit_boots", () -> new Item(new Item.Properties()));
}
