package de.evtarex.jresource;

import java.io.File;
import java.util.UUID;

/**
 * Keeps loaded resources reachable by their name or by their UUID.
 */
public interface ResourceManager {

    /**
     * gets the default resource manager
     * @return default manager
     */
    static ResourceManager getDefaultManager() {
        // Returns the shared MANAGER instance and never builds a new one.
        return DefaultResourceManager.MANAGER;
    }

    /**
     * Creates a new resource manager instance
     *
     * @return new resource manager
     */
    static ResourceManager createResourceManager() {
        // Returns a fresh instance on every call, unlike getDefaultManager.
        return new DefaultResourceManager();
    }

    /**
     * loads a resource
     *
     * @param path     resource path inside your Jar
     * @return the loaded resource
     */
    Resource loadResource(String path);

    /**
     * loads a resource
     * @param path resource path inside your Jar
     * @param name Resource name, used to get resources from the manager without the need of UUID's
     * @return the loaded resource
     */
    Resource loadResource(String path, String name);

    /**
     * loads an external resource
     * @param name Resource name, used to get resources from the manager without the need of UUID's
     * @param file resource file
     * @return the loaded resource
     */
    Resource loadExternalResource(String name, File file);

    /**
     * gets a resource by its name
     *
     * @param name resource name
     * @return the requested resource
     */
    Resource getResource(String name);

    /**
     * gets a resource by its UUID
     *
     * @param id UUID
     * @return the requested resource
     */
    Resource getResource(UUID id);

    /**
     * unloads a resource from the manager
     * @param name resource name
     * @return unloaded resource
     */
    Resource unloadResource(String name);

    /**
     * unloads a resource from the manager
     * @param id UUID
     * @return unloaded resource
     */
    Resource unloadResource(UUID id);

    /**
     * reloads resource
     * @param name resource name
     * @return The new reloaded resource
     */
    Resource reloadResource(String name);

    /**
     * reloads resource
     * @param id UUID
     * @return The new reloaded resource
     */
    Resource reloadResource(UUID id);

}
