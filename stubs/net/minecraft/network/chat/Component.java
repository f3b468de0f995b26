package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

/** Stand-in for Minecraft's chat Component: contents, style and siblings, rendered through the loaded language. */
public interface Component {
    ComponentContents getContents();

    List<Component> getSiblings();

    Style getStyle();

    MutableComponent copy();

    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(new PlainTextContents(text)); }

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(new TranslatableContents(key, args)); }
}
