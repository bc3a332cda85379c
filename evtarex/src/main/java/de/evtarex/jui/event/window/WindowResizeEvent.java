package de.evtarex.jui.event.window;

import de.evtarex.jui.App;
import de.evtarex.jui.event.AppEvent;

/**
 * Is called when the window is resized
 */
public class WindowResizeEvent extends AppEvent {

    /**
     * Carries the app whose window was resized.
     */
    public WindowResizeEvent(App app) {
        super(app);
    }

}
