/*
 * Registers a plain object whose methods take event types as parameters. It then checks which
 * handlers the manager calls, what callEvent returns, and that unregistering stops the calls.
 */
package de.evtarex.jevent;

import static org.junit.jupiter.api.Assertions.*;

import de.evtarex.jui.event.window.WindowCloseEvent;
import de.evtarex.jui.event.window.WindowOpenEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class JEventTest {

    static class Listener {
        final List<String> calls = new ArrayList<>();

        void onOpen(WindowOpenEvent event) {
            calls.add("open");
        }

        void onClose(WindowCloseEvent event) {
            calls.add("close");
            // A cancelled event makes callEvent return false, as asserted below.
            event.setCancelled(true);
        }
    }

    @Test
    void callsTheHandlersOfTheEventsTypeUntilUnregistered() {
        EventManager manager = new JEvent();
        Listener listener = new Listener();
        manager.registerListener(listener);
        // A null App is enough, since no handler here reads it.
        assertTrue(manager.callEvent(new WindowOpenEvent(null)));
        assertFalse(manager.callEvent(new WindowCloseEvent(null)));
        assertEquals(List.of("open", "close"), listener.calls);

        // Unregistering by class removes the handlers; the close event is then not cancelled, and
        // callEvent returns true.
        manager.unregisterListener(Listener.class);
        assertTrue(manager.callEvent(new WindowCloseEvent(null)));
        manager.registerListener(listener);
        manager.unregisterAll();
        manager.callEvent(new WindowOpenEvent(null));
        // Still only the first two calls: after unregisterAll, the open event reaches no handler.
        assertEquals(List.of("open", "close"), listener.calls);
    }
}
