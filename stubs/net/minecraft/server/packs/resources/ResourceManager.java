package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for Minecraft's resource manager over resource packs: the given pack folders, then the
 * classpath (the mods' own resources), searched in that order under assets/ for the client or
 * data/ for the server.
 */
public final class ResourceManager {
    private final String type;
    private final List<Path> packs;

    public ResourceManager(String type, List<Path> packs) { this.type = type; this.packs = List.copyOf(packs); }

    private static ClassLoader classpath() { return Thread.currentThread().getContextClassLoader(); }

    public Optional<Resource> getResource(ResourceLocation id) {
        var name = type + "/" + id.namespace() + "/" + id.path();
        for (var pack : packs) {
            var file = pack.resolve(name);
            if (Files.isRegularFile(file)) return Optional.of(new Resource(() -> Files.newInputStream(file)));
        }
        var url = classpath().getResource(name);
        return url == null ? Optional.empty() : Optional.of(new Resource(url::openStream));
    }

    public Resource getResourceOrThrow(ResourceLocation id) throws FileNotFoundException {
        return getResource(id).orElseThrow(() -> new FileNotFoundException(id.toString()));
    }

    public Set<String> getNamespaces() throws IOException {
        var roots = new ArrayList<Path>();
        packs.forEach(pack -> roots.add(pack.resolve(type)));
        // Only classpath roots on the file system are scanned, so namespaces inside jar files are
        // left out, unlike Minecraft, which lists those of every pack.
        for (var url : Collections.list(classpath().getResources(type)))
            if (url.getProtocol().equals("file")) roots.add(Path.of(URI.create(url.toString())));
        var namespaces = new TreeSet<String>();
        for (var root : roots) if (Files.isDirectory(root)) try (var folders = Files.list(root)) {
            folders.filter(Files::isDirectory).forEach(folder -> namespaces.add(folder.getFileName().toString()));
        }
        return namespaces;
    }
}
