package de.evtarex.jui.event.window;

import de.evtarex.jui.App;
import de.evtarex.jui.event.AppEvent;

/**
 * Is called when the window is moved
 */
public class WindowMoveEvent extends AppEvent {

    /**
     * Carries the app whose window was moved.
     */
    public WindowMoveEvent(App app) {
        super(app);
    }

}
