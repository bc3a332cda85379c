/*
 * Draws one filled rectangle at the component's own position and size, in its colour, which stays
 * black until setColor. Arcs of 0 give square corners.
 */
package de.evtarex.component;

import de.evtarex.jui.App;
import de.evtarex.jui.component.UIComponent;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A filled rectangle, with round corners when arcs are given.
 */
public class Rect extends UIComponent {

    private final int arcWidth;
    private final int arcHeight;
    private Color color = Color.BLACK;

    public Rect(int x, int y, int width, int height) {
        this(x, y, width, height, 0, 0);
    }

    public Rect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        super(x, y, width, height);
        this.arcWidth = arcWidth;
        this.arcHeight = arcHeight;
    }

    @Override
    protected void render(App app, Graphics g) {
        g.setColor(color);
        // The arcs are the width and height of the corner curve, so 10 and 10 round each corner by
        // 5 pixels.
        g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public Rect setColor(Color color) {
        this.color = color;
        return this;
    }
}
