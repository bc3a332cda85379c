/*
 * Draws a white rounded box and, while ticked, a dark gray square inset 5 pixels on each side. The
 * ticked state flips inside render.
 */
package de.evtarex.jui.component;

import de.evtarex.jui.App;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A box that a click of button 1 ticks or unticks; its label is a child.
 */
public class UICheckbox extends UIComponent {

    private boolean pressed = false;

    public UICheckbox(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    @Override
    protected void render(App app, Graphics g) {
        // Checked once per frame, so one reported click flips the state once; the box starts
        // unticked.
        if (app.getMouse().isClicked(1) && isHover(app)) pressed = !pressed;
        g.setColor(Color.WHITE);
        g.fillRoundRect(x, y, width, height, 6, 6);
        if (pressed) {
            g.setColor(Color.DARK_GRAY);
            g.fillRoundRect(x + 5, y + 5, width - 10, height - 10, 4, 4);
        }
    }

    public boolean isPressed() {
        return pressed;
    }
}
