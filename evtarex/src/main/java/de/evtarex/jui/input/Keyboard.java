/*
 * Keyboard input is exactly KeyInput's three key queries, with nothing added.
 */
package de.evtarex.jui.input;

public interface Keyboard extends KeyInput {
}
