/*
 * Dispatches events by reflection. Listeners are kept in registration order. On every call,
 * callEvent looks up each listener's matching methods and invokes them in turn, then reports
 * whether a Cancellable event was left uncancelled.
 */
package de.evtarex.jevent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Calls the handlers of registered listeners: each method of a listener's class that takes exactly
 * one parameter of an Event subclass.
 */
public final class JEvent implements EventManager {

    private final List<Object> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void registerListener(@NotNull Object listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterListener(@NotNull Class<?> clazz) {
        // Removes every listener that is an instance of the class, subclasses included.
        listeners.removeIf(clazz::isInstance);
    }

    @Override
    public void unregisterAll() {
        listeners.clear();
    }

    /**
     * Calls every handler whose parameter type fits the event.
     *
     * @return false if the event is Cancellable and was cancelled
     */
    @Override
    public boolean callEvent(@NotNull Event event) {
        for (Object listener : listeners) {
            // Only methods declared in the listener's own class are seen, so inherited handlers
            // are not called.
            for (Method method : listener.getClass().getDeclaredMethods()) {
                Class<?>[] types = method.getParameterTypes();
                // Synthetic methods are skipped. A handler that takes a supertype of the event
                // also matches.
                if (method.isSynthetic() || types.length != 1 || !Event.class.isAssignableFrom(types[0])
                        || !types[0].isInstance(event)) continue;
                try {
                    // Lets private and package-level handlers be called.
                    method.setAccessible(true);
                    method.invoke(listener, event);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    // The handler's own exception is rethrown wrapped, and later listeners are not
                    // called.
                    throw new RuntimeException(e.getCause());
                }
            }
        }
        return !(event instanceof Cancellable cancellable && cancellable.isCancelled());
    }
}
