/*
 * Lets an object carry a cancelled flag that callers can both read and change.
 */
package de.evtarex.jevent;

public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancelled);

}
