/*
 * An empty class that holds no fields and no methods.
 */
package de.evtarex.cableties.canvas;

public class SettingsCanvas {
}
