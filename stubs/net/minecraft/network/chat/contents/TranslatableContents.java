package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Locale;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

/** Stand-in for Minecraft's TranslatableContents: a language key and its %s arguments. */
public final class TranslatableContents implements ComponentContents {
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object... args) { this.key = key; this.args = args; }

    public String getKey() { return key; }

    @Override public String resolve() {
        var template = Language.get(key);
        var rendered = Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : String.valueOf(arg)).toArray();
        try {
            // Full String.format syntax is accepted here; Minecraft's parser takes only %s,
            // positional %s and %% placeholders.
            return String.format(Locale.ROOT, template, rendered);
        } catch (IllegalFormatException exception) {
            return template;
        }
    }
}
