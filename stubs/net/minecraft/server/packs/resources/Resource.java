package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** Stand-in for Minecraft's Resource: one file of a pack, opened on demand. */
public record Resource(IoSupplier<InputStream> source) {
    public interface IoSupplier<T> { T get() throws IOException; }

    public InputStream open() throws IOException { return source.get(); }

    public BufferedReader openAsReader() throws IOException { return new BufferedReader(new InputStreamReader(open(), StandardCharsets.UTF_8)); }
}
