/*
 * Gives the two-round checkbox of the main menu its own type; it adds no behaviour to UICheckbox.
 */
package de.evtarex.cableties.component;

import de.evtarex.jui.component.UICheckbox;

/**
 * The "2 Runden" box of the main menu.
 */
public class Checkbox extends UICheckbox {

    public Checkbox(int x, int y, int width, int height) {
        super(x, y, width, height);
    }
}
