package de.evtarex.jevent;

/**
 * Base class of all events; a listener method that takes one subclass of it handles that event.
 */
public abstract class Event {
}
