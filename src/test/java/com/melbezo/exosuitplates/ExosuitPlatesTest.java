/*
 * Drives the mod through one shared Start, built once when the class loads and given a client
 * reload with no packs before any test. It checks registration, tabs, tooltips, repair, server
 * verification, wear, colours, sprite recolouring, the plate_material property and armor textures,
 * then the rules of the palette, stored wear and material selection. All tests share that game's
 * buses, registries, server data and textures. Tests that start the server with their own packs
 * therefore start it again with none in a finally block, which brings the shipped definitions
 * back. Helpers make plates at a given damage, a helmet's upgrade data with a plate fitted,
 * one-row PNGs under a pack's assets, and upgrade definitions under its data.
 */
package com.melbezo.exosuitplates;

import static com.melbezo.exosuitplates.PlateWearPersistence.applyStoredWear;
import static com.melbezo.exosuitplates.client.PlateMaterialSelection.fromTag;
import static net.minecraft.core.component.DataComponents.CUSTOM_DATA;
import static net.minecraft.resources.ResourceLocation.parse;
import static org.junit.jupiter.api.Assertions.*;

import com.melbezo.exosuitplates.client.MaterialArmorTextures;
import com.melbezo.exosuitplates.client.MaterialPalette;
import com.melbezo.exosuitplates.client.MaterialSprites;
import com.melbezo.exosuitplates.client.PlateMaterialSelection;
import com.melbezo.exosuitplates.example.Start;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import top.ribs.scguns.common.exosuit.ExoSuitData;
import top.ribs.scguns.init.ModItems;

/** The mod's jobs, loaded as the example start loads it, then the rules that they rest on. */
class ExosuitPlatesTest {
    /**
     * One game for the whole class, so its construction registers everything once.
     */
    static final Start GAME = new Start();

    /**
     * Runs before any test, so languages and the blocks atlas are first loaded from the classpath
     * alone.
     */
    @BeforeAll static void reload() throws IOException { GAME.reload(List.of()); }

    static ItemStack plate(String path, int damage) {
        var stack = new ItemStack(ExosuitPlates.PLATES.get(path));
        stack.setDamageValue(damage);
        return stack;
    }

    /** The upgrade data of an exosuit piece with this plate fitted. */
    static CompoundTag upgrades(String plate, int damage) { return ExoSuitData.getUpgradeData(Start.suit(ModItems.EXO_SUIT_HELMET, plate(plate, damage))); }

    /**
     * The first Upgrades entry of a helmet fitted with this plate at damage 0, ready to append to
     * another suit's list.
     */
    static CompoundTag slot(String plate) { return upgrades(plate, 0).getList("Upgrades", 10).getCompound(0); }

    static List<String> text(List<Component> lines) { return lines.stream().map(Component::getString).toList(); }

    /** A one-row PNG of these ARGB pixels at assets/path in the pack. */
    static void png(Path pack, String path, int... pixels) throws IOException {
        // The image is pixels.length wide and one pixel high and takes ARGB values, as
        // BufferedImage does; the loaded sprite reads them back in the game's ABGR order.
        var image = new BufferedImage(pixels.length, 1, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < pixels.length; x++) image.setRGB(x, 0, pixels[x]);
        // The path starts with the namespace, so e.g. scguns/textures/item/armor_plate.png lands
        // under assets/scguns.
        var file = pack.resolve("assets/" + path);
        Files.createDirectories(file.getParent());
        ImageIO.write(image, "png", file.toFile());
    }

    static void definition(Path pack, String plate, String effects) throws IOException {
        // A pack file at this path replaces the shipped definition of that plate when the pack is
        // given to startServer.
        var file = pack.resolve("data/steamsteelplates/exosuit_upgrades/" + plate + ".json");
        Files.createDirectories(file.getParent());
        // effects goes in as raw JSON, so callers pass an object literal.
        Files.writeString(file, "{\"type\": \"plating\", \"effects\": " + effects + "}");
    }

    @Test void loadingRegistersTheSixPlates() {
        // Durabilities in PLATES order; each heavy plate has 1.25 times the durability of its
        // light one, e.g. 128 and 160 for steel, 384 and 480 for netherite composite.
        assertEquals(List.of(128, 160, 256, 320, 384, 480), ExosuitPlates.PLATES.keySet().stream()
                .map(path -> BuiltInRegistries.ITEM.get(parse("steamsteelplates:" + path)).getMaxDamage()).toList());
    }

    @Test void toolsTabGetsThePlatesInTierOrder() {
        assertEquals(List.of("steel_armor_plate", "heavy_steel_armor_plate", "diamond_steel_armor_plate", "heavy_diamond_steel_armor_plate",
                        "netherite_composite_armor_plate", "heavy_netherite_composite_armor_plate"),
                GAME.tab(CreativeModeTabs.TOOLS_AND_UTILITIES).stream().map(stack -> Start.id(stack).replace("steamsteelplates:", "")).toList());
        assertEquals(List.of(), GAME.tab(CreativeModeTabs.COMBAT));
    }

    @Test void plateNameAndOwnLinesFollowItsTier() {
        var heavy = plate("heavy_diamond_steel_armor_plate", 0);
        assertEquals(ChatFormatting.AQUA, heavy.getHoverName().getStyle().getColor());
        // With the normal flag a plate shows four lines: its name, tier letter, stats and where it
        // fits.
        assertEquals(List.of("Heavy Diamond Steel Armor Plate", "Tier B", "Armor +5.5, Toughness +6.0, Speed -5%", "Fits the exosuit plating slot"),
                text(heavy.getTooltipLines(Item.TooltipContext.EMPTY, TooltipFlag.NORMAL)));
        assertEquals("Armor +4.0, Toughness +4.0, Speed -1%", text(plate("steel_armor_plate", 0).getTooltipLines(Item.TooltipContext.EMPTY, TooltipFlag.NORMAL)).get(2));
    }

    @Test void onlyTheTiersIngotRepairsAPlate() {
        var others = Start.OTHER_ITEMS.stream().map(id -> new ItemStack(BuiltInRegistries.ITEM.get(parse(id)))).toList();
        // Each tier, in light and heavy form, is repaired by exactly one item: the one at the
        // tier's ordinal in OTHER_ITEMS. scguns:armor_plate, fourth in the list, repairs none.
        for (var tier : PlateTier.values()) for (var heavy : new boolean[] {false, true}) {
            var plate = plate(tier.itemPath(heavy), 0);
            assertEquals(List.of(Start.OTHER_ITEMS.get(tier.ordinal())), others.stream().filter(other -> plate.getItem().isValidRepairItem(plate, other)).map(Start::id).toList());
        }
    }

    @Test void serverStartVerifiesTheShippedDefinitions(@TempDir Path pack) throws IOException {
        // The verification report is read from standard error, so that stream is captured here.
        var err = System.err;
        var log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            // The first start uses shipped data only; its summary becomes the first captured line.
            GAME.startServer(List.of());
            // A changed heavy_steel definition makes the second start report that plate as
            // invalid, then 5/6.
            definition(pack, "heavy_steel_armor_plate", "{\"armorBonus\": 5.0, \"armorToughness\": 4.0}");
            GAME.startServer(List.of(pack));
        } finally {
            // Standard error and the shipped definitions come back even if a step fails, so later
            // tests see neither the capture nor the changed definition.
            System.setErr(err);
            GAME.startServer(List.of());
        }
        var lines = log.toString().lines().toList();
        // The lines come in this order: the first start's summary, then the second start's invalid
        // line and its summary. endsWith and contains allow for text before each message.
        assertTrue(lines.get(0).endsWith("SSC_EXOSUIT_PLATES: 6/6 native definitions verified; D brass retained; superior protection begins at C"), lines.get(0));
        assertTrue(lines.get(1).endsWith("SSC_EXOSUIT_PLATES_INVALID: native module definition missing/changed for heavy_steel_armor_plate"), lines.get(1));
        assertTrue(lines.get(2).contains("SSC_EXOSUIT_PLATES: 5/6"), lines.get(2));
    }

    @Test void tooltipEventRebuildsPlatingIntoTheUnifiedLayout(@TempDir Path pack) throws IOException {
        // Worn to 360 of 480, so 120 remains. The rebuilt durability line shows 120 / 480, not the
        // 100 / 480 of the line passed in.
        var stack = plate("heavy_netherite_composite_armor_plate", 360);
        // An incoming list as the handler may receive it: name, lore, a blank line, scguns'
        // upgrade header and stat line, an old durability line and the tier line.
        var lines = new ArrayList<>(List.of(stack.getHoverName(), Component.literal("Lore"), Component.literal(""),
                Component.translatable("tooltip.scguns.exosuit.upgrade.header"), Component.translatable("tooltip.scguns.exosuit.upgrade.stat.armor"),
                Component.translatable("item.durability", 100, 480), Component.translatable("tooltip.steamsteelplates.tier", "A")));
        var compatible = "Compatible: tooltip.scguns.exosuit.slots.helmet_chest_legs";
        // The rebuilt order is name, compatible slots, each stat with its sign, durability, then
        // lore; the blank, header, old stat and tier lines are dropped. The slot list stays as its
        // translation key.
        var unified = List.of("Heavy Netherite Composite Armor Plate", compatible,
                "Armor: +6", "Toughness: +8", "Knockback Resistance: +25%", "Speed: \u22125%", "Durability: 120 / 480", "Lore");
        // Posted twice on the same list: the handler rewrites that list in place, and a second
        // pass over its own output must give the same lines.
        for (int pass = 0; pass < 2; pass++) assertEquals(unified, text(GAME.gameBus.post(new ItemTooltipEvent(stack, lines)).getToolTip()));
        // Index 6 of the rewritten list is durability; with 120 of 480 left, a quarter, its value
        // is yellow.
        assertEquals(ChatFormatting.YELLOW, lines.get(6).getSiblings().getFirst().getStyle().getColor());
        // A steel plate worn to its full 128 has nothing left, and its value is red.
        assertEquals(ChatFormatting.RED, GAME.tooltip(plate("steel_armor_plate", 128)).get(6).getSiblings().getFirst().getStyle().getColor());
        // Items that are not plates keep just their name line.
        for (var id : Start.OTHER_ITEMS) assertEquals(1, GAME.tooltip(new ItemStack(BuiltInRegistries.ITEM.get(parse(id)))).size());

        // A data-pack steel definition with only armor and toughness. The rebuilt tooltip follows
        // the loaded definition, so the shipped Speed -1% line disappears.
        definition(pack, "steel_armor_plate", "{\"armorBonus\": 4.0, \"armorToughness\": 4.0}");
        GAME.startServer(List.of(pack));
        try {
            assertEquals(List.of("Steel Armor Plate", compatible, "Armor: +4", "Toughness: +4", "Durability: 128 / 128"),
                    text(GAME.tooltip(plate("steel_armor_plate", 0))));
        } finally {
            // Back to the shipped definitions for later tests.
            GAME.startServer(List.of());
        }
    }

    @Test void wearOfAFittedPlateLandsInTheSuitsUpgradeData() {
        var plate = plate("steel_armor_plate", 10);
        var suit = Start.suit(ModItems.EXO_SUIT_CHESTPLATE, plate);
        // 10 + 4 = 14 lands in the suit's stored item.
        Start.wear(suit, plate, 4);
        assertEquals(14, Start.fittedItem(suit).getCompound("components").getInt("minecraft:damage"));
        // 214 is past the steel plate's 128, so the worn-out plate's entry leaves the Upgrades
        // list.
        Start.wear(suit, plate, 200);
        assertTrue(ExoSuitData.getUpgradeData(suit).getList("Upgrades", 10).isEmpty());
    }

    @Test void plateColourHandlerGivesOpaqueWhite() {
        // Tint layer 0 of every plate is opaque white, so the sprites keep their own colours.
        ExosuitPlates.PLATES.values().forEach(plate -> assertEquals(0xFFFFFFFF, GAME.colors.getColor(new ItemStack(plate), 0)));
    }

    @Test void atlasLoadRecoloursTheSpritesFromTheIngotShades(@TempDir Path pack) throws IOException {
        // Shades with equal red and blue read the same in ARGB and in the game's ABGR.
        int dark = 0xFF305030, light = 0xFF90F090;
        // Every ingot texture holds the light shade, then the dark one.
        for (var ingot : MaterialSprites.INGOTS) png(pack, ingot.namespace() + "/" + ingot.path(), light, dark);
        // Base plate textures, dark then light, for the plates to be recoloured from.
        png(pack, "scguns/textures/item/armor_plate.png", 0xFF202020, 0xFFC0C0C0);
        png(pack, "scguns/textures/item/heavy_armor_plate.png", 0xFF202020, 0xFFC0C0C0);
        // 0x1A1816 is an icon metal shade; grey is not.
        for (var icon : MaterialSprites.ARMOR_ICONS) png(pack, "scguns/textures/item/" + icon + ".png", 0xFF1A1816, 0xFF808080);
        var sprites = GAME.reload(List.of(pack));
        // Six plate sprites and twelve armor icons. Deleting one icon source below removes three
        // sprites, so each icon gives one sprite per material.
        assertEquals(18, sprites.size());
        // The plate source's dark and light shades map by rank onto the ingot's dark and light
        // ones.
        assertArrayEquals(new int[] {dark, light}, sprites.get(parse("steamsteelplates:item/heavy_netherite_composite_armor_plate")).image().getPixelsRGBA());
        // The metal shade becomes steel's light shade; the grey, not a metal shade, stays as it
        // is.
        assertArrayEquals(new int[] {light, 0xFF808080}, sprites.get(parse("steamsteelplates:item/exo_suit_boots_steel")).image().getPixelsRGBA());

        // With its source icon gone, no boots sprite is made for any material, and the reload
        // still succeeds.
        Files.delete(pack.resolve("assets/scguns/textures/item/exo_suit_boots.png"));
        var left = GAME.reload(List.of(pack)).keySet();
        assertEquals(15, left.size());
        assertTrue(left.stream().noneMatch(id -> id.path().contains("boots")), left::toString);
    }

    @Test void plateMaterialPropertyIsTheFittedPlatesMaterialPlusOne() {
        assertEquals(0, Start.plateMaterial(new ItemStack(ModItems.EXO_SUIT_LEGGINGS)));
        // Heavy netherite composite is material 2, so the property gives 3.
        assertEquals(3, Start.plateMaterial(Start.suit(ModItems.EXO_SUIT_LEGGINGS, plate("heavy_netherite_composite_armor_plate", 0))));
        // A diamond steel plate worn to its full 256 counts as no plate, so the property gives 0.
        assertEquals(0, Start.plateMaterial(Start.suit(ModItems.EXO_SUIT_LEGGINGS, plate("diamond_steel_armor_plate", 256))));
    }

    @Test void armorTextureIsRegisteredPerMaterialAndAFailureStaysUntilReload(@TempDir Path pack) throws IOException {
        // After a reload with an empty pack, diamond steel (material 1) has no armor texture, and
        // asking for it gives null.
        GAME.reload(List.of(pack));
        assertNull(MaterialArmorTextures.texture(1));
        // 0x874837 is an armor metal shade.
        png(pack, "scguns/textures/armor/exo_suit.png", 0xFF874837);
        png(pack, "scguns/textures/item/diamond_steel_ingot.png", 0xFF305030);
        assertNull(MaterialArmorTextures.texture(1));
        // After the reload the texture is built and registered under
        // dynamic/exosuit/diamond_steel.
        GAME.reload(List.of(pack));
        var id = MaterialArmorTextures.texture(1);
        assertEquals(parse("steamsteelplates:dynamic/exosuit/diamond_steel"), id);
        assertNotNull(Minecraft.getInstance().getTextureManager().getTexture(id));
        // There are only materials 0 to 2, so 3 gives null.
        assertNull(MaterialArmorTextures.texture(3));
        // A further reload releases the registered texture, and nothing rebuilds it until it is
        // asked for again.
        GAME.reload(List.of(pack));
        assertNull(Minecraft.getInstance().getTextureManager().getTexture(id));
    }

    @Test void paletteMapsSourceShadesOntoIngotShadesByRank() {
        int[] ingot = {0xFF050505, 0xFF010101, 0xFF030303, 0xFF020202, 0xFF040404};
        // The source has three distinct opaque shades: the duplicate 0x101010 counts once and the
        // transparent one is left out. Sorted, they take the lowest, middle and highest of the
        // five ingot ranks: 0x01, 0x03 and 0x05.
        var palette = new MaterialPalette(new int[] {0xFF303030, 0xFF101010, 0x00FFFFFF, 0xFF202020, 0xFF101010}, ingot, 0);
        // Each result keeps the input pixel's alpha, so 0x80 stays 0x80. A fully transparent pixel
        // and a shade not in the source (0x777777) come back unchanged.
        assertArrayEquals(new int[] {0xFF010101, 0xFF030303, 0x80050505, 0x00303030, 0xFF777777},
                IntStream.of(0xFF101010, 0xFF202020, 0x80303030, 0x00303030, 0xFF777777).map(palette).toArray());
        // A single source shade takes the middle ingot shade, 0x03 of the range 0x01 to 0x05.
        assertEquals(0xFF030303, new MaterialPalette(new int[] {0xFF101010}, ingot, 0).applyAsInt(0xFF101010));
        // Red is the low byte, and weighs more than blue: pure blue is the darker shade.
        var colours = new MaterialPalette(new int[] {0xFF0000FF, 0xFFFF0000}, new int[] {0xFF010101, 0xFF020202}, 0);
        assertArrayEquals(new int[] {0xFF020202, 0xFF010101}, IntStream.of(0xFF0000FF, 0xFFFF0000).map(colours).toArray());
        // Construction fails for a source with no opaque shade, for an empty ingot palette, and
        // for the form called with true where the others pass 0.
        assertThrows(IllegalArgumentException.class, () -> new MaterialPalette(new int[] {0x00101010}, ingot, 0));
        assertThrows(IllegalArgumentException.class, () -> new MaterialPalette(new int[] {0xFF101010}, new int[0], 0));
        assertThrows(IllegalArgumentException.class, () -> new MaterialPalette(new int[] {0xFF101010}, ingot, true));
    }

    @Test void storedWearMovesForwardOnlyForTheObservedPlate() {
        // A helmet holding a steel plate stored at damage 10. applyStoredWear takes the tag, the
        // plate's id, its damage before and after, and its durability.
        var tag = upgrades("steel_armor_plate", 10);
        var id = "steamsteelplates:steel_armor_plate";
        // Each of these calls changes nothing and returns false: before below 0, no change in
        // damage, durability 0, a tag with no upgrades, another plate's id, and a before of 9 that
        // differs from the stored 10.
        assertFalse(applyStoredWear(tag, id, -1, 14, 128));
        assertFalse(applyStoredWear(tag, id, 10, 10, 128));
        assertFalse(applyStoredWear(tag, id, 10, 14, 0));
        assertFalse(applyStoredWear(new CompoundTag(), id, 10, 14, 128));
        assertFalse(applyStoredWear(tag, "steamsteelplates:heavy_steel_armor_plate", 10, 14, 128));
        assertFalse(applyStoredWear(tag, id, 9, 14, 128));
        var item = tag.getList("Upgrades", 10).getCompound(0).getCompound("Item");
        // The stored damage is still 10 after all six calls.
        assertEquals(10, item.getCompound("components").getInt("minecraft:damage"));
        item.remove("components");
        // With no components, the stored damage reads as 0, so a before of 0 matches and 5 is
        // written.
        assertTrue(applyStoredWear(tag, id, 0, 5, 128));
        assertEquals(5, item.getCompound("components").getInt("minecraft:damage"));
        // A patch that marks damage removed reads as 0; the marker goes when damage is written.
        var removed = new CompoundTag();
        removed.put("!minecraft:damage", new CompoundTag());
        item.put("components", removed);
        assertTrue(applyStoredWear(tag, id, 0, 6, 128));
        assertFalse(removed.contains("!minecraft:damage", 10));
        assertEquals(6, removed.getInt("minecraft:damage"));
    }

    @Test void fittedMaterialComesFromTheFirstUsableSlotZeroPlate() {
        // A copy of the helmet's custom data, holding a heavy diamond steel plate one short of its
        // 320 durability. The plate is still usable, so the material is diamond steel, 1.
        var data = Start.suit(ModItems.EXO_SUIT_HELMET, plate("heavy_diamond_steel_armor_plate", 319)).get(CUSTOM_DATA).copyTag();
        assertEquals(1, fromTag(data));
        var item = data.getCompound("ExoSuitUpgrades").getList("Upgrades", 10).getCompound(0).getCompound("Item");
        // Damage equal to durability makes the plate unusable, giving -1.
        item.getCompound("components").putInt("minecraft:damage", 320);
        assertEquals(-1, fromTag(data));
        item.remove("components");
        // Without components the damage reads as 0, but a count of 0 is unusable too.
        item.putInt("count", 0);
        assertEquals(-1, fromTag(data));
        // A missing count counts as usable.
        item.remove("count");
        assertEquals(1, fromTag(data));
        // An scguns plate is not one of this mod's plates, so -1.
        item.putString("id", "scguns:armor_plate");
        assertEquals(-1, fromTag(data));

        // The original plate moves to Slot 1, and two slot-0 entries follow, netherite composite
        // then steel. The first slot-0 entry wins, giving material 2.
        var list = data.getCompound("ExoSuitUpgrades").getList("Upgrades", 10);
        list.getCompound(0).putInt("Slot", 1);
        list.add(slot("netherite_composite_armor_plate"));
        list.add(slot("steel_armor_plate"));
        assertEquals(2, fromTag(data));

        // material reads the stack's custom data, so replacing that data with another suit's
        // switches the result from steel's 0 to netherite composite's 2.
        var suit = Start.suit(ModItems.EXO_SUIT_HELMET, plate("steel_armor_plate", 0));
        assertEquals(0, PlateMaterialSelection.material(suit));
        suit.set(CUSTOM_DATA, Start.suit(ModItems.EXO_SUIT_HELMET, plate("netherite_composite_armor_plate", 0)).get(CUSTOM_DATA));
        assertEquals(2, PlateMaterialSelection.material(suit));
    }
}
