/*
 * Checks loading from the class path and from files, lookups by path, name and ID, and reloading,
 * exporting and unloading.
 */
package de.evtarex.jresource;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DefaultResourceManagerTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own manager.
     */
    private final ResourceManager manager = ResourceManager.createResourceManager();

    @TempDir
    File dir;

    @Test
    void loadsClassPathResourcesByPathAndName() throws Exception {
        // The expected bytes, read straight from the class path.
        byte[] bytes = getClass().getClassLoader().getResourceAsStream("icon.png").readAllBytes();
        Resource byPath = manager.loadResource("icon.png");
        Resource icon = manager.loadResource("icon.png", "icon");
        assertArrayEquals(bytes, byPath.getBytes());
        assertArrayEquals(bytes, icon.getInputStream().readAllBytes());
        // The hash is SHA-256 in lower-case hex.
        assertEquals(HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes)), icon.getHash());
        // Each lookup key gives back the same object, not a fresh load.
        assertSame(byPath, manager.getResource("icon.png"));
        assertSame(icon, manager.getResource("icon"));
        assertSame(icon, manager.getResource(icon.getResourceID()));
        assertNull(manager.getResource("unknown"));
    }

    @Test
    void reloadsUnloadsAndExportsExternalFiles() throws IOException {
        File file = new File(dir, "a.txt");
        Files.writeString(file.toPath(), "one");
        Resource resource = manager.loadExternalResource("a", file);
        Files.writeString(file.toPath(), "two");
        // The bytes are held from load time, so changing the file leaves the resource as it was.
        assertEquals("one", new String(resource.getBytes()));
        // Reloading reads the file again and returns a new resource that takes over the name.
        Resource reloaded = manager.reloadResource(resource.getResourceID());
        assertEquals("two", new String(reloaded.getBytes()));
        assertSame(reloaded, manager.getResource("a"));

        File dest = new File(dir, "b.txt");
        resource.export(dest);
        assertEquals("one", Files.readString(dest.toPath()));
        // Export refuses an existing target unless overwrite is true.
        assertThrows(FileAlreadyExistsException.class, () -> reloaded.export(dest));
        reloaded.export(dest, true);
        assertEquals("two", Files.readString(dest.toPath()));

        manager.unloadResource("a");
        assertNull(manager.getResource("a"));
        // Unloading by name also frees the ID.
        assertNull(manager.getResource(resource.getResourceID()));
    }
}
