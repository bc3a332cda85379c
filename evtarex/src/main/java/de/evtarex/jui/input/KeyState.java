/*
 * Implements KeyInput over int key codes with three per-frame snapshots, so everything read during
 * a frame agrees however input arrives meanwhile.
 */
package de.evtarex.jui.input;

import java.util.HashSet;
import java.util.Set;

/**
 * The keys or buttons of one device. Presses and releases collect between frames; update(), at the
 * start of a frame, makes them the clicks and releases of that frame.
 */
public class KeyState implements KeyInput {

    /**
     * The keys down right now; press and release change it as events come in.
     */
    private final Set<Integer> held = new HashSet<>();
    private final Set<Integer> pressedSince = new HashSet<>();
    private final Set<Integer> releasedSince = new HashSet<>();
    private Set<Integer> pressed = Set.of();
    private Set<Integer> clicked = Set.of();
    private Set<Integer> released = Set.of();

    /**
     * A key held down counts once, however often the system repeats it.
     */
    public void press(int key) {
        if (held.add(key)) pressedSince.add(key);
    }

    public void release(int key) {
        held.remove(key);
        // Recorded even for a key that is not held, so a release always shows in the next frame.
        releasedSince.add(key);
    }

    public void update() {
        // Immutable copies: readers see the frame's state while events keep changing the live
        // sets. A key pressed and released within one frame is clicked and released, but not
        // pressed, in the next frame.
        pressed = Set.copyOf(held);
        clicked = Set.copyOf(pressedSince);
        released = Set.copyOf(releasedSince);
        pressedSince.clear();
        releasedSince.clear();
    }

    @Override
    public boolean isPressed(int key) {
        return pressed.contains(key);
    }

    @Override
    public boolean isClicked(int key) {
        return clicked.contains(key);
    }

    @Override
    public boolean isReleased(int key) {
        return released.contains(key);
    }

}
