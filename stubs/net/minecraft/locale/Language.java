package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/** Stand-in for Minecraft's Language: the en_us.json entries of every namespace, loaded at a resource reload. */
public final class Language {
    private static final Map<String, String> ENTRIES = new HashMap<>();

    public static String get(String key) { return ENTRIES.getOrDefault(key, key); }

    /**
     * Only en_us.json is read, and from the first pack that has it; Minecraft layers every pack's
     * file and the selected language.
     */
    public static void load(ResourceManager manager) {
        ENTRIES.clear();
        try {
            for (var namespace : manager.getNamespaces()) {
                var resource = manager.getResource(ResourceLocation.fromNamespaceAndPath(namespace, "lang/en_us.json"));
                if (resource.isEmpty()) continue;
                try (var reader = resource.get().openAsReader()) {
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(entry -> ENTRIES.put(entry.getKey(), entry.getValue().getAsString()));
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
