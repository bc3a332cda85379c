package de.evtarex.jui.event.window;

import de.evtarex.jui.App;
import de.evtarex.jui.event.AppEvent;

/**
 * Is called when the window gets shown again after it was hidden
 */
public class WindowShowEvent extends AppEvent {

    /**
     * Carries the app whose window is shown again.
     */
    public WindowShowEvent(App app) {
        super(app);
    }


}
