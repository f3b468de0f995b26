/*
 * Handles client-side mod-bus setup for the plates. It registers an untinted colour handler for
 * each plate, the material sprite source type and the reload listener that flushes generated armor
 * textures. On client setup it registers one item property on all four exosuit pieces, whose value
 * comes from the plate material selection.
 */
package com.melbezo.exosuitplates.client;

import com.melbezo.exosuitplates.ExosuitPlates;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.item.ItemPropertyFunction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterSpriteSourceTypesEvent;

import top.ribs.scguns.init.ModItems;

/** Client registration of plate item colours, the material sprite source, armor texture reloading and the exosuit material item property. */
@SuppressWarnings("null")
@EventBusSubscriber(modid = ExosuitPlates.ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class PlateColors {
    @SubscribeEvent public static void register(RegisterColorHandlersEvent.Item event) {
        // A white colour on every layer leaves each plate's texture untinted.
        ExosuitPlates.PLATES.values().forEach(plate -> event.register((stack, layer) -> 0xFFFFFFFF, plate.get()));
    }

    @SubscribeEvent public static void sprites(RegisterSpriteSourceTypesEvent event) {
        // Registers the type under its id so atlas definitions can name this sprite source.
        event.register(MaterialSprites.ID, MaterialSprites.TYPE);
    }

    @SubscribeEvent public static void reload(RegisterClientReloadListenersEvent event) {
        // The listener clears generated armor textures and selection state on every resource
        // reload.
        event.registerReloadListener(new MaterialArmorTextures());
    }

    @SubscribeEvent public static void setup(FMLClientSetupEvent event) {
        // Item property registration is queued onto the main thread instead of running during
        // parallel setup.
        event.enqueueWork(() -> {
            var id = ResourceLocation.parse("steamsteelplates:plate_material");
            // Adds one to the selection result, so -1 gives 0 and material 0 gives 1.
            ItemPropertyFunction material = (stack, level, entity, seed) -> PlateMaterialSelection.material(stack) + 1;
            // The same id and function are shared by all four pieces, so models can key on one
            // property.
            ItemProperties.register(ModItems.EXO_SUIT_HELMET.get(), id, material);
            ItemProperties.register(ModItems.EXO_SUIT_CHESTPLATE.get(), id, material);
            ItemProperties.register(ModItems.EXO_SUIT_LEGGINGS.get(), id, material);
            ItemProperties.register(ModItems.EXO_SUIT_BOOTS.get(), id, material);
        });
    }
}
