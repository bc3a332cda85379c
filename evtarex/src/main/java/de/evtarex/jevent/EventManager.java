/*
 * Declares listener registration, removal by listener class and event dispatch; because the
 * interface is sealed, only JEvent may implement it.
 */
package de.evtarex.jevent;

import org.jetbrains.annotations.NotNull;

public sealed interface EventManager permits JEvent {

    void registerListener(@NotNull Object listener);

    void unregisterListener(@NotNull Class<?> clazz);

    void unregisterAll();

    boolean callEvent(@NotNull Event event);

}
