package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

/** Stand-in for Minecraft's MutableComponent. */
public final class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    public MutableComponent(ComponentContents contents) { this.contents = contents; }

    @Override public ComponentContents getContents() { return contents; }

    @Override public List<Component> getSiblings() { return siblings; }

    @Override public Style getStyle() { return style; }

    @Override public MutableComponent copy() {
        var copy = new MutableComponent(contents);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    /**
     * In this stub, BOLD and other non-colour formats leave the style unchanged, because Style
     * keeps only a colour; Minecraft's Style also records bold.
     */
    public MutableComponent withStyle(ChatFormatting... formats) {
        for (var format : formats) style = style.applyFormat(format);
        return this;
    }

    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }

    @Override public String getString() {
        var text = new StringBuilder(contents.resolve());
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }
}
