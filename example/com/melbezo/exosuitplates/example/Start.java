/*
 * Plays the host's part for the mod. The constructor builds a mod bus and a game bus, lets the mod
 * and scguns' items register on the mod bus, and puts each subscriber class on the bus its
 * annotation names. It then posts the registration and client events in loading order. The
 * instance methods stand for later game phases: a resource reload, filling a creative tab, a
 * server start and an advanced tooltip. Each of them posts to a bus or reads the collections the
 * constructor filled, so a Start must be built before any of them is called. The static helpers
 * build an exosuit piece with a plate fitted in its upgrade data, wear that plate and read back
 * what was stored, and main runs every phase in turn and prints the results.
 */
package com.melbezo.exosuitplates.example;

import com.melbezo.exosuitplates.ExosuitPlates;
import com.melbezo.exosuitplates.PlateWearPersistence;
import com.melbezo.exosuitplates.client.MaterialArmorTextures;
import com.melbezo.exosuitplates.client.PlateColors;
import com.melbezo.exosuitplates.client.PlateTooltips;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.atlas.SpriteResourceLoader;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterSpriteSourceTypesEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import top.ribs.scguns.common.exosuit.ExoSuitData;
import top.ribs.scguns.common.exosuit.ExoSuitUpgradeManager;
import top.ribs.scguns.init.ModItems;

/**
 * The example start: does the host's part, as NeoForge on a Minecraft client with its own server
 * would, in the game's order, and prints what each job of the mod gives. Arguments are resource
 * pack folders (holding assets/ and data/), searched before the classpath.
 */
public final class Start {
    /** Items of other mods that the code names by id. */
    public static final List<String> OTHER_ITEMS = List.of("tfmg:steel_ingot", "scguns:diamond_steel_ingot", "minecraft:netherite_ingot", "scguns:armor_plate");
    /**
     * The mod bus carries the loading events the constructor posts and the creative tab events;
     * the game bus carries the server start and tooltip events, so a subscriber placed on the
     * wrong one never sees them.
     */
    public final IEventBus modBus = BusBuilder.builder().build(), gameBus = BusBuilder.builder().build();
    /**
     * Public so callers can ask for the colour handlers that subscribers registered while the
     * constructor posted this event.
     */
    public final RegisterColorHandlersEvent.Item colors = new RegisterColorHandlersEvent.Item();
    /**
     * Filled with sprite source types when the constructor posts it; reload hands them to the
     * atlas loader, which throws for any source type not registered here.
     */
    private final RegisterSpriteSourceTypesEvent spriteSources = new RegisterSpriteSourceTypesEvent();
    /**
     * Collects the reload listeners registered during construction; reload calls each of them.
     */
    private final RegisterClientReloadListenersEvent reloadListeners = new RegisterClientReloadListenersEvent();

    /** Loads the mods as the loader does: construction, subscribers, registration, then the client events. */
    public Start() {
        // The mod is constructed first, so whatever it adds to the mod bus is in place before
        // RegisterEvent and the client events are posted.
        new ExosuitPlates(modBus);
        ModItems.ITEMS.register(modBus);
        // Each class goes to the bus its EventBusSubscriber annotation names: the mod bus for MOD,
        // the game bus otherwise. getAnnotation gives null for a class without the annotation, so
        // every listed class must carry it.
        for (var subscriber : List.of(ExosuitPlates.RuntimeVerification.class, PlateTooltips.class, PlateColors.class))
            (subscriber.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD ? modBus : gameBus).register(subscriber);
        // Plain items for the other mods' ids, registered before RegisterEvent. Their order in
        // OTHER_ITEMS lines up with PlateTier ordinals, and the repair test relies on that.
        for (var id : OTHER_ITEMS) BuiltInRegistries.ITEM.register(ResourceLocation.parse(id), new Item(new Item.Properties()));
        modBus.post(new RegisterEvent());
        modBus.post(colors);
        modBus.post(spriteSources);
        modBus.post(reloadListeners);
        // Work that setup handlers queued runs only here, after the post has reached every
        // handler.
        modBus.post(new FMLClientSetupEvent()).runEnqueuedWork();
    }

    /** A client resource reload: the language, every reload listener, then the blocks atlas. */
    public Map<ResourceLocation, SpriteContents> reload(List<Path> packs) throws IOException {
        // A new manager over these packs replaces the client's and loads the language before any
        // listener sees it.
        var manager = Minecraft.getInstance().reloadResourcePacks(packs);
        // Every listener registered during construction gets this same manager, before the atlas
        // is built.
        reloadListeners.getListeners().forEach(listener -> listener.onResourceManagerReload(manager));
        // Only the blocks atlas is built, with the source types registered in the constructor. The
        // map goes from sprite id to contents, e.g. the 18 sprites the atlas test counts.
        return SpriteResourceLoader.loadAtlas(manager, ResourceLocation.parse("blocks"), spriteSources.getTypes());
    }

    /**
     * A fresh event for each call, so the entries are only what handlers added for this tab key.
     */
    public List<ItemStack> tab(ResourceLocation key) { return modBus.post(new BuildCreativeModeTabContentsEvent(key)).getEntries(); }

    /** The server loads its data packs, then has started. */
    public void startServer(List<Path> packs) {
        // Upgrade definitions load from the packs' data folders before ServerStartedEvent, so
        // handlers of that event see the ones just loaded. The tests call this again with no packs
        // to go back to the shipped definitions.
        ExoSuitUpgradeManager.reload(new ResourceManager("data", packs));
        gameBus.post(new ServerStartedEvent());
    }

    /** The lines shown with advanced tooltips: the stack's own, then ItemTooltipEvent's. */
    public List<Component> tooltip(ItemStack stack) { return gameBus.post(new ItemTooltipEvent(stack, stack.getTooltipLines(Item.TooltipContext.EMPTY, TooltipFlag.ADVANCED))).getToolTip(); }

    /** An exosuit piece as a player fits it: the plate, at its damage, in slot 0 of the suit's upgrade data. */
    public static ItemStack suit(ItemLike piece, ItemStack plate) {
        // Builds the saved form of a fitted plate. For example, a steel plate at damage 10 gives
        // Upgrades [{Slot 0, Item {id steamsteelplates:steel_armor_plate, count 1, components
        // {minecraft:damage 10}}}].
        var item = new CompoundTag();
        item.putString("id", id(plate));
        item.putInt("count", 1);
        var components = new CompoundTag();
        // Only the damage component is written, so no other component of the plate reaches the
        // suit.
        components.putInt("minecraft:damage", plate.getDamageValue());
        item.put("components", components);
        var slot = new CompoundTag();
        slot.putInt("Slot", 0);
        slot.put("Item", item);
        var upgrades = new CompoundTag();
        // 10 is the NBT type id of a compound, the element type of the Upgrades list.
        upgrades.put("Upgrades", new ListTag());
        upgrades.getList("Upgrades", 10).add(slot);
        var suit = new ItemStack(piece);
        // The tests read this back from the piece's custom data, under ExoSuitUpgrades.
        ExoSuitData.setUpgradeData(suit, upgrades);
        return suit;
    }

    /** What scguns' damage handler does to a fitted plate through the mod's redirect: wear, then persist. */
    public static void wear(ItemStack suit, ItemStack plate, int amount) {
        // The damage before wear is taken first, so persist can match it against what the suit
        // stored. A steel plate at 10 taking 4 is stored as 14; wear past its 128 durability
        // removes the slot.
        int before = plate.getDamageValue();
        plate.setDamageValue(before + amount);
        PlateWearPersistence.persist(suit, plate, before);
    }

    /**
     * Reads the first entry of the Upgrades list, whatever its Slot value.
     */
    public static CompoundTag fittedItem(ItemStack suit) { return ExoSuitData.getUpgradeData(suit).getList("Upgrades", 10).getCompound(0).getCompound("Item"); }

    public static float plateMaterial(ItemStack piece) {
        // Calls the property the mod registered for the piece's item, with no level or entity and
        // seed 0. It gives 0 with no usable plate and the plate's material plus one otherwise,
        // e.g. 3 for heavy netherite composite.
        return ItemProperties.getProperty(piece, ResourceLocation.parse("steamsteelplates:plate_material")).call(piece, null, null, 0);
    }

    /**
     * The registry key as namespace:path, e.g. steamsteelplates:steel_armor_plate.
     */
    public static String id(ItemStack stack) { return BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(); }

    public static void main(String[] args) throws IOException {
        // Each argument is one pack folder; with none, only the classpath is searched.
        var packs = Arrays.stream(args).map(Path::of).toList();
        var game = new Start();
        ExosuitPlates.PLATES.values().forEach(plate -> System.out.println("registered " + id(new ItemStack(plate)) + ", durability " + plate.get().getMaxDamage()));
        System.out.println("== Resource reload; sprites made: " + game.reload(packs).keySet());
        for (var tab : List.of(CreativeModeTabs.TOOLS_AND_UTILITIES, CreativeModeTabs.COMBAT))
            System.out.println("tab " + tab + ": " + game.tab(tab).stream().map(Start::id).toList());
        System.out.println("== Server start");
        game.startServer(packs);
        var others = OTHER_ITEMS.stream().map(id -> new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)))).toList();
        for (var plate : ExosuitPlates.PLATES.values()) {
            var stack = new ItemStack(plate);
            // Three quarters worn, using integer division: 128 gives 96 and 480 gives 360.
            stack.setDamageValue(stack.getMaxDamage() * 3 / 4);
            System.out.println("== " + id(stack) + " at damage " + stack.getDamageValue() + "; its own lines: "
                    + stack.getTooltipLines(Item.TooltipContext.EMPTY, TooltipFlag.ADVANCED).stream().map(Component::getString).toList());
            game.tooltip(stack).forEach(line -> System.out.println("  | " + line.getString()));
            System.out.println("name colour " + stack.getHoverName().getStyle().getColor() + ", repaired by "
                    + others.stream().filter(other -> plate.get().isValidRepairItem(stack, other)).map(Start::id).toList()
                    + ", colour handler " + Integer.toHexString(game.colors.getColor(stack, 0)));
        }
        var plate = new ItemStack(ExosuitPlates.PLATES.get("steel_armor_plate"));
        plate.setDamageValue(10);
        var suit = suit(ModItems.EXO_SUIT_CHESTPLATE, plate);
        // The stored damage printed next is 10 + 4 = 14.
        wear(suit, plate, 4);
        System.out.println("== Exosuit wear: a steel plate fitted at damage 10 takes 4; stored: " + fittedItem(suit).getCompound("components").getInt("minecraft:damage"));
        var fitted = List.of("steel_armor_plate", "diamond_steel_armor_plate", "heavy_netherite_composite_armor_plate", "heavy_steel_armor_plate");
        var pieces = List.of(ModItems.EXO_SUIT_HELMET, ModItems.EXO_SUIT_CHESTPLATE, ModItems.EXO_SUIT_LEGGINGS, ModItems.EXO_SUIT_BOOTS);
        // Each piece is printed bare, then fitted with the plate at the same index, so the helmet
        // pairs with steel, the chestplate with diamond steel, and so on.
        for (int i = 0; i < pieces.size(); i++) System.out.println("plate_material of " + id(new ItemStack(pieces.get(i))) + ": " + plateMaterial(new ItemStack(pieces.get(i)))
                + ", with " + fitted.get(i) + ": " + plateMaterial(suit(pieces.get(i), new ItemStack(ExosuitPlates.PLATES.get(fitted.get(i))))));
        // Materials 0 to 2; a material with no texture registered prints null.
        for (int material = 0; material < 3; material++) System.out.println("armor texture " + material + ": " + MaterialArmorTextures.texture(material));
    }
}
