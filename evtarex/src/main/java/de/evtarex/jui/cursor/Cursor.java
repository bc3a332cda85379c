/*
 * Gives components an AWT cursor of a predefined type; each call to getCursor builds a new
 * instance rather than reusing one.
 */
package de.evtarex.jui.cursor;

/**
 * The AWT cursor that a component shows while the mouse is over it.
 */
public class Cursor extends java.awt.Cursor {

    private Cursor(int type) {
        super(type);
    }

    /**
     * @param type one of the predefined AWT cursor types, e.g. HAND_CURSOR
     */
    public static Cursor getCursor(int type) {
        return new Cursor(type);
    }

}
