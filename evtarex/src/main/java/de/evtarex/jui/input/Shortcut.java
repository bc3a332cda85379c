/*
 * A per-frame test that lets something other than a click, such as a key, count as one.
 */
package de.evtarex.jui.input;

import de.evtarex.jui.App;

/**
 * Something the user can do instead of clicking, checked once a frame.
 */
@FunctionalInterface
public interface Shortcut {

    boolean isClicked(App app);

    /**
     * A shortcut clicked in the frame in which the key, a KeyEvent key code, was pressed.
     */
    static Shortcut ofKeyboard(int keyCode) {
        // True only in the one frame whose update() saw the key's press.
        return app -> app.getKeyboard().isClicked(keyCode);
    }

}
