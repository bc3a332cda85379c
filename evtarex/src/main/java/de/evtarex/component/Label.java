/*
 * A String label that also stores a width and height, which the UILabel constructor used here does
 * not take. setColor returns Label so calls chain.
 */
package de.evtarex.component;

import de.evtarex.jui.component.UILabel;

import java.awt.Color;

/**
 * A fixed text with its baseline at (x, y); the setters return the label for chaining.
 */
public class Label extends UILabel<String> {

    public Label(int x, int y, int width, int height, String text) {
        super(x, y, text, Filter.forString());
        this.width = width;
        this.height = height;
    }

    @Override
    public Label setColor(Color color) {
        super.setColor(color);
        return this;
    }

    /**
     * Sets the font size.
     */
    public Label setSize(int size) {
        // The float cast picks deriveFont's size overload; an int would set the style instead.
        setFont(getFont().deriveFont((float) size));
        return this;
    }
}
