/*
 * Per-key input queries: whether a given key code is pressed, clicked or released.
 */
package de.evtarex.jui.input;

public interface KeyInput {

    boolean isPressed(int key);

    boolean isClicked(int key);

    boolean isReleased(int key);

}
