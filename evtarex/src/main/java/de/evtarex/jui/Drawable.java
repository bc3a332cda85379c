package de.evtarex.jui;

import java.awt.Graphics;

/**
 * All drawable components in the UI should implement this
 */
public interface Drawable {

    /**
     * Gets the owning app together with the graphics context to paint on.
     */
    void draw(App app, Graphics g);

}
