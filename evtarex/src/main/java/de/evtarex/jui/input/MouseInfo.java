/*
 * Reports the pointer position and its screen; getInfo always returns the shared static instance
 * MouseInfoImpl.INFO.
 */
package de.evtarex.jui.input;

import java.awt.GraphicsDevice;
import java.awt.Point;

public interface MouseInfo {

    static MouseInfo getInfo() {
        return MouseInfoImpl.INFO;
    }

    Point getPosition();

    GraphicsDevice getScreen();

}
