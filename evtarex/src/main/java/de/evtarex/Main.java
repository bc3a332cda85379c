/*
 * Starts the program by constructing AppMain, which builds and wires the window.
 */
package de.evtarex;

import java.io.IOException;

public class Main {
    public static void main(String[] args) throws IOException {
        new AppMain();
    }
}
