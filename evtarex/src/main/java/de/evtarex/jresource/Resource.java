package de.evtarex.jresource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

/**
 * A resource either packed in the jar or loaded from a file, as told by getType.
 */
public interface Resource {

    /**
     * Gets resource type
     *
     * @return resource type
     */
    Type getType();

    /**
     * gets the resource path
     *
     * @return resource path
     */
    String getPath();

    /**
     * gets resource name
     *
     * @return resource name
     */
    String getName();

    /**
     * gets resource file name
     *
     * @return resource file name
     */
    String getFileName();

    /**
     * gets resource file
     * @return resource file
     */
    File getFile();

    /**
     * gets URL to the resource
     *
     * @return URL
     */
    URL getURL();

    /**
     * opens input stream to resource
     *
     * @return input stream
     */
    InputStream getInputStream();

    /**
     * gets internal resource id
     *
     * @return resource id
     */
    UUID getResourceID();

    /**
     * gets hash value
     *
     * @return hash
     */
    String getHash();

    /**
     * exports the resource to the given file
     * @param dest destination file
     * @throws IOException if an IO exception occurred
     */
    void export(File dest) throws IOException;

    /**
     * exports the resource to the given file . if replace is true and the destination file already exists, it will be overridden
     * @param dest destination file
     * @param replace overwrite flag
     * @throws IOException if an IO exception occurred
     */
    void export(File dest, boolean replace) throws IOException;

    /**
     * Gives the content as an array, as an alternative to getInputStream.
     */
    byte[] getBytes();

    /**
     * resource types
     */
    enum Type {

        /**
         * Resources that are inside the project's Jar file
         */
        INTERNAL,

        /**
         * Resources that are located outside your project's jar. They have to be manually loaded to the resource manager for it to be used
         */
        EXTERNAL

    }

}
