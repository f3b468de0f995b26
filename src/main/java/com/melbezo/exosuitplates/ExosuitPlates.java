/*
 * Builds six plate items, one per tier and weight, registers them through a deferred item register
 * attached to the mod bus, and lists them in the tools-and-utilities creative tab. After the
 * server starts, a separate listener looks up each plate's upgrade definition from the scguns
 * manager. It counts the definitions whose type and stats match the tier table and logs errors for
 * the rest. Both the creative listing and the check read the shared PLATES map.
 */
package com.melbezo.exosuitplates;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import top.ribs.scguns.common.exosuit.ExoSuitUpgradeManager;

/** Registers the tiered exosuit armor plate items and verifies their upgrade definitions once the server has started. */
@SuppressWarnings("null")
@Mod(ExosuitPlates.ID)
public final class ExosuitPlates {
    public static final String ID = "steamsteelplates"; private static final Logger LOGGER = LoggerFactory.getLogger(ID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(ID);
    /**
     * The static initializer fills this map with six entries keyed by item path, in the order C,
     * B, A with standard before heavy. The linked map keeps that order for the creative tab.
     */
    public static final Map<String, DeferredItem<ArmorPlateItem>> PLATES = new LinkedHashMap<>();

    static { for (var tier : PlateTier.values()) for (var heavy : new boolean[] {false, true}) { var id = tier.itemPath(heavy); PLATES.put(id, ITEMS.register(id, () -> new ArmorPlateItem(tier, heavy))); } }

    /**
     * The register must be attached to the mod bus here, or none of the six deferred items would
     * be created. The creative-tab hook goes on the same bus.
     */
    public ExosuitPlates(IEventBus modBus) { ITEMS.register(modBus); modBus.addListener(ExosuitPlates::creativeItems); }
    /**
     * Only the tools-and-utilities tab receives the plates. The event is used as an Output so each
     * deferred item can be passed to accept.
     */
    private static void creativeItems(BuildCreativeModeTabContentsEvent event) { if (event.getTabKey().equals(CreativeModeTabs.TOOLS_AND_UTILITIES)) PLATES.values().forEach(((CreativeModeTab.Output) event)::accept); }

    @EventBusSubscriber(modid = ID)
    public static final class RuntimeVerification {
        /**
         * A plate counts as verified only when its upgrade exists, has type "plating", and its
         * armor bonus and toughness each lie within 0.001 of the tier's values.
         */
        @SubscribeEvent public static void started(ServerStartedEvent event) {
            int verified = 0;
            for (var tier : PlateTier.values()) for (var heavy : new boolean[] {false, true}) {
                var upgrade = ExoSuitUpgradeManager.getUpgradeForItem(PLATES.get(tier.itemPath(heavy)).get());
                // A null upgrade, a wrong type or a stat drift logs an error naming the item path,
                // and the loop continues with the next plate.
                if (upgrade != null && "plating".equals(upgrade.getType())
                        && !(Math.abs(upgrade.getEffects().getArmorBonus() - tier.armor(heavy)) > 0.001F)
                        && !(Math.abs(upgrade.getEffects().getArmorToughness() - tier.toughness(heavy)) > 0.001F)) verified++;
                else LOGGER.error("SSC_EXOSUIT_PLATES_INVALID: native module definition missing/changed for {}", tier.itemPath(heavy));
            }
            // The denominator 6 is fixed text and equals three tiers times two weights.
            LOGGER.info("SSC_EXOSUIT_PLATES: {}/6 native definitions verified; D brass retained; superior protection begins at C", verified);
        }
    }
}
