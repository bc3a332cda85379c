/*
 * Adds a text buffer to the key state; update() turns it into the frame's typed string, in step
 * with the key snapshots.
 */
package de.evtarex.jui.input;

/**
 * Key codes from KeyEvent, and the characters typed since the last frame.
 */
public class KeyboardState extends KeyState implements Keyboard {

    private final StringBuilder typedSince = new StringBuilder();
    private String typed = "";

    public void type(char character) {
        typedSince.append(character);
    }

    @Override
    public void update() {
        super.update();
        typed = typedSince.toString();
        // Cleared after copying, so each character is reported in exactly one frame.
        typedSince.setLength(0);
    }

    /**
     * The characters typed in this frame, Backspace and other control keys included.
     */
    public String getTyped() {
        return typed;
    }

}
