/*
 * Base of the App's events, holding the App that fired it so handlers can reach it.
 */
package de.evtarex.jui.event;

import de.evtarex.jevent.Event;
import de.evtarex.jui.App;

/**
 * An event fired by an App through App.getEventManager().
 */
public class AppEvent extends Event {

    private final App app;

    public AppEvent(App app) {
        this.app = app;
    }

    public App getApp() {
        return app;
    }

}
