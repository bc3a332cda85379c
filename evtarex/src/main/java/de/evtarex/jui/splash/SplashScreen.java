/*
 * A splash screen gives its size, draws itself onto a Graphics, and can be closed.
 */
package de.evtarex.jui.splash;

import java.awt.Dimension;
import java.awt.Graphics;

public interface SplashScreen {

    Dimension getSize();

    void render(Graphics g);

    void close();

}
