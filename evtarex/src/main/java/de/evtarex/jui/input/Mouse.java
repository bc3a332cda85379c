/*
 * Mouse input combines the button queries of KeyInput with the pointer position and screen of
 * MouseInfo.
 */
package de.evtarex.jui.input;

public interface Mouse extends KeyInput, MouseInfo {
}
