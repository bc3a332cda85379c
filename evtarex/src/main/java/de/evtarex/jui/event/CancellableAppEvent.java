/*
 * Adds a cancel flag to AppEvent that handlers read and set through Cancellable.
 */
package de.evtarex.jui.event;

import de.evtarex.jevent.Cancellable;
import de.evtarex.jui.App;

/**
 * An AppEvent whose handlers can stop what the App was about to do.
 */
public class CancellableAppEvent extends AppEvent implements Cancellable {

    /**
     * Starts false, so an event that no handler cancels lets the App go ahead; the last handler to
     * set it decides.
     */
    private boolean cancelled = false;

    public CancellableAppEvent(App app) {
        super(app);
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

}
