/*
 * Throws unless the last changelog line starts with AppMain.version; split drops the trailing
 * empty string after the final newline, so the last element is the newest entry.
 */
package de.evtarex.cableties.build;

import de.evtarex.cableties.AppMain;

public class BuildCheck {

    public static void main(String[] args) {
        String[] lines = AppMain.changelog.split("\n");
        if(!lines[lines.length-1].strip().startsWith(AppMain.version)) {
            throw new RuntimeException("Version not equal to changelog");
        }
    }
}
