/*
 * Stores resources in two maps, by name and by UUID, and keeps them in step, because add and
 * unload always touch both. Each DefaultResource reads its whole content when it is built, from
 * the class path or from its file. It then serves copies and streams of those bytes, so later
 * changes on disk show only after a reload. Loading under a name already taken replaces the
 * earlier resource.
 */
package de.evtarex.jresource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps resources by name and by UUID; their content is read when they are loaded or reloaded.
 */
public class DefaultResourceManager implements ResourceManager {

    /**
     * A shared instance for use inside this package.
     */
    static final DefaultResourceManager MANAGER = new DefaultResourceManager();

    private final Map<String, Resource> byName = new HashMap<>();
    private final Map<UUID, Resource> byId = new HashMap<>();

    public DefaultResourceManager() {
    }

    @Override
    public Resource loadResource(String path) {
        // The path doubles as the name.
        return loadResource(path, path);
    }

    @Override
    public Resource loadResource(String path, String name) {
        // Each load gets a fresh random UUID. A path not on the class path throws
        // UncheckedIOException around a FileNotFoundException.
        return add(new DefaultResource(Resource.Type.INTERNAL, path, name, null, UUID.randomUUID()));
    }

    @Override
    public Resource loadExternalResource(String name, File file) {
        return add(new DefaultResource(Resource.Type.EXTERNAL, file.getPath(), name, file, UUID.randomUUID()));
    }

    @Override
    public Resource getResource(String name) {
        return byName.get(name);
    }

    @Override
    public Resource getResource(UUID id) {
        return byId.get(id);
    }

    @Override
    public Resource unloadResource(String name) {
        Resource resource = byName.remove(name);
        // The UUID entry is removed only when the name was known; an unknown name changes nothing
        // and returns null.
        if (resource != null) byId.remove(resource.getResourceID());
        return resource;
    }

    @Override
    public Resource unloadResource(UUID id) {
        Resource resource = byId.get(id);
        // Goes through the name so both maps are cleared together.
        return resource == null ? null : unloadResource(resource.getName());
    }

    /**
     * Reads the content again; the reloaded resource keeps name and UUID.
     */
    @Override
    public Resource reloadResource(String name) {
        Resource old = getResource(name);
        return old == null ? null
                : add(new DefaultResource(old.getType(), old.getPath(), name, old.getFile(), old.getResourceID()));
    }

    @Override
    public Resource reloadResource(UUID id) {
        Resource resource = byId.get(id);
        return resource == null ? null : reloadResource(resource.getName());
    }

    private Resource add(Resource resource) {
        // Any earlier resource with this name is removed, so its UUID stops resolving. For
        // example, loading "a" twice leaves one entry, with the second UUID.
        unloadResource(resource.getName());
        byName.put(resource.getName(), resource);
        byId.put(resource.getResourceID(), resource);
        return resource;
    }

    /**
     * INTERNAL resources come from the class path, EXTERNAL ones from their file.
     */
    private static final class DefaultResource implements Resource {

        private final Type type;
        private final String path;
        private final String name;
        private final File file;
        private final UUID id;
        private final URL url;
        private final byte[] bytes;

        private DefaultResource(Type type, String path, String name, File file, UUID id) {
            this.type = type;
            this.path = path;
            this.name = name;
            this.file = file;
            this.id = id;
            try {
                // Internal paths are resolved by the class loader, relative to the class path
                // root.
                this.url = file == null ? DefaultResourceManager.class.getClassLoader().getResource(path)
                        : file.toURI().toURL();
                if (url == null) throw new FileNotFoundException(path);
                try (InputStream in = url.openStream()) {
                    // The stream is read to its end once here and closed; every later read uses
                    // these bytes.
                    this.bytes = in.readAllBytes();
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public Type getType() {
            return type;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getFileName() {
            // Without a file, this is the text after the last slash: "img/icon.png" gives
            // "icon.png", and a path with no slash is returned whole.
            return file != null ? file.getName() : path.substring(path.lastIndexOf('/') + 1);
        }

        @Override
        public File getFile() {
            return file;
        }

        @Override
        public URL getURL() {
            return url;
        }

        @Override
        public InputStream getInputStream() {
            // Each call gets its own stream from the start of the content.
            return new ByteArrayInputStream(bytes);
        }

        @Override
        public UUID getResourceID() {
            return id;
        }

        /**
         * SHA-256 of the content, in hex.
         */
        @Override
        public String getHash() {
            try {
                // Computed again on every call from the stored bytes.
                return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void export(File dest) throws IOException {
            export(dest, false);
        }

        @Override
        public void export(File dest, boolean replace) throws IOException {
            // Without replace, an existing dest makes Files.copy throw FileAlreadyExistsException.
            if (replace) Files.copy(getInputStream(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            else Files.copy(getInputStream(), dest.toPath());
        }

        @Override
        public byte[] getBytes() {
            // Returns a copy, so callers cannot change the stored content.
            return bytes.clone();
        }
    }
}
