/*
 * Parses the command line and starts the game: the word after --version sets the title version,
 * and --update turns on the update button; for example "--update --version 2.0" gives true and
 * "2.0".
 */
package de.evtarex.cableties;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class Main {
    public static void main(String[] args) throws IOException {
        boolean update = false;
        String version = "";
        if (args.length != 0) {
            List<String> arg = Arrays.asList(args);
            int i = arg.indexOf("--version");
            if(i != -1) version = arg.get(i + 1);
            if (arg.contains("--update")) update = true;
        }
        new AppMain(update, version);
    }
}
