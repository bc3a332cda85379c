/*
 * Starts the game through AppMain, checks its title and menu, starts a round and clicks every tie
 * on the play canvas.
 */
package de.evtarex;

import static de.evtarex.jui.UiTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import de.evtarex.canvas.PlayCanvas;
import de.evtarex.component.CableTie;
import de.evtarex.jui.App;

import java.awt.event.KeyEvent;
import java.util.List;

import org.junit.jupiter.api.Test;

class GameTest {

    @Test
    void previousVersionStartsAndPlaysARound() throws Exception {
        AppMain main = new AppMain();
        App app = shown(main.getApp());
        try {
            assertEquals("Kabelbinder ziehen", frame(app).getTitle());
            // The menu labels in drawing order, as texts collects them.
            assertEquals(List.of("Spieler: ", "3", "-", "+", "Spielen"), texts(main.getMainCanvas()));
            // The play canvas is expected to show two ties after Down and Enter, one fewer than
            // the 3 on the menu.
            type(app, KeyEvent.VK_DOWN, KeyEvent.VK_ENTER);
            PlayCanvas play = (PlayCanvas) canvas(app);
            waitFor(() -> ties(play).size() == 2);
            // 20 pixels in from the tie's corner, so the click lands inside it.
            for (CableTie tie : ties(play)) click(app, tie.getX() + 20, tie.getY() + 20, 1);
            // The long tie is gone, the short one is left.
            waitFor(() -> ties(play).size() == 1 && texts(play).contains("Kurzer gezogen!!!"));
        } finally {
            // Disposed in finally, so a failed check does not leave the window open for later
            // tests.
            frame(app).dispose();
        }
    }

    private static List<CableTie> ties(PlayCanvas play) {
        return play.getComponents().stream().filter(CableTie.class::isInstance).map(CableTie.class::cast).toList();
    }
}
