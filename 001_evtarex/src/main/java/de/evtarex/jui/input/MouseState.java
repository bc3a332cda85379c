package de.evtarex.jui.input;

import java.awt.Component;
import java.awt.GraphicsDevice;
import java.awt.Point;

import javax.swing.SwingUtilities;

/**
 * Buttons 1 (left) to 3 (right), and the pointer in the coordinates of the canvas, taken at the
 * start of each frame.
 */
public class MouseState extends KeyState implements Mouse {

    private final Component canvas;
    private Point position = new Point();

    public MouseState(Component canvas) {
        this.canvas = canvas;
    }

    @Override
    public void update() {
        super.update();
        Point point = MouseInfoImpl.INFO.getPosition();
        SwingUtilities.convertPointFromScreen(point, canvas);
        position = point;
    }

    @Override
    public Point getPosition() {
        return new Point(position);
    }

    @Override
    public GraphicsDevice getScreen() {
        return MouseInfoImpl.INFO.getScreen();
    }

}
