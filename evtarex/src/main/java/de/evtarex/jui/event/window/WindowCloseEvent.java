package de.evtarex.jui.event.window;

import de.evtarex.jui.App;
import de.evtarex.jui.event.CancellableAppEvent;

/**
 * Is called before the window is closed. Can be cancelled to cancel the close
 */
public class WindowCloseEvent extends CancellableAppEvent {

    /**
     * Carries the app whose window is about to close.
     */
    public WindowCloseEvent(App app) {
        super(app);
    }

}
