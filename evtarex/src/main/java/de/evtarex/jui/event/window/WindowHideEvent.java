package de.evtarex.jui.event.window;

import de.evtarex.jui.App;
import de.evtarex.jui.event.AppEvent;

/**
 * Is called when the window is hidden
 */
public class WindowHideEvent extends AppEvent {

    /**
     * Carries the app whose window was hidden.
     */
    public WindowHideEvent(App app) {
        super(app);
    }

}
