package top.ribs.scguns.common.exosuit;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.Item;

/**
 * Stand-in for scguns' ExoSuitUpgradeManager: an item's upgrade definition, read from the data
 * that mods ship at data/&lt;namespace&gt;/exosuit_upgrades/&lt;item path&gt;.json.
 */
public final class ExoSuitUpgradeManager {
    private static final Gson GSON = new Gson();
    private static ResourceManager data = new ResourceManager("data", List.of());
    private static final Map<Item, ExoSuitUpgrade> LOADED = new HashMap<>();

    /** The server's data reload: later look-ups read from this manager's packs, once each. */
    public static void reload(ResourceManager manager) { data = manager; LOADED.clear(); }

    public static ExoSuitUpgrade getUpgradeForItem(Item item) { return LOADED.computeIfAbsent(item, ExoSuitUpgradeManager::read); }

    private static ExoSuitUpgrade read(Item item) {
        var id = BuiltInRegistries.ITEM.getKey(item);
        var resource = data.getResource(ResourceLocation.fromNamespaceAndPath(id.namespace(), "exosuit_upgrades/" + id.path() + ".json"));
        if (resource.isEmpty()) return null;
        try (var reader = resource.get().openAsReader()) {
            return GSON.fromJson(reader, ExoSuitUpgrade.class);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
