/*
 * The single MouseInfo, which asks java.awt.MouseInfo anew on each call, so position and screen
 * are live values rather than per-frame snapshots.
 */
package de.evtarex.jui.input;

import java.awt.GraphicsDevice;
import java.awt.Point;

/**
 * The pointer on the screen, as java.awt.MouseInfo tells it.
 */
enum MouseInfoImpl implements MouseInfo {

    INFO;

    @Override
    public Point getPosition() {
        return java.awt.MouseInfo.getPointerInfo().getLocation();
    }

    @Override
    public GraphicsDevice getScreen() {
        return java.awt.MouseInfo.getPointerInfo().getDevice();
    }

}
