package de.evtarex.jui.event.window;

import de.evtarex.jui.App;
import de.evtarex.jui.event.AppEvent;

/**
 * Is called when the window is opened and initialized. Do stuff like adding a canvas or so here.
 */
public class WindowOpenEvent extends AppEvent {

    /**
     * Carries the app whose window was opened.
     */
    public WindowOpenEvent(App app) {
        super(app);
    }

}
