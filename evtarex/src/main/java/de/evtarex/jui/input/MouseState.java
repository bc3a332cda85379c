/*
 * Pairs the button state with a pointer position that, like the buttons, changes for readers only
 * when update() runs.
 */
package de.evtarex.jui.input;

import java.awt.GraphicsDevice;
import java.awt.Point;

/**
 * Buttons 1 (left) to 3 (right), and the pointer in the coordinates of the canvas, taken at the
 * start of each frame.
 */
public class MouseState extends KeyState implements Mouse {

    private Point pointer = new Point();
    private Point position = new Point();

    /**
     * The pointer moved to this point of the canvas. Mouse events carry it, since Java may take a
     * window to be elsewhere on a screen that has no window manager.
     */
    public void move(Point point) {
        // The point is kept, not copied, so the caller must not change it afterwards.
        pointer = point;
    }

    @Override
    public void update() {
        super.update();
        position = pointer;
    }

    @Override
    public Point getPosition() {
        // A copy, so callers cannot move the stored position.
        return new Point(position);
    }

    @Override
    public GraphicsDevice getScreen() {
        // Taken live from the screen pointer, unlike the position, and not held to the frame.
        return MouseInfoImpl.INFO.getScreen();
    }

}
