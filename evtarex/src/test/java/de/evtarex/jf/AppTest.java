/*
 * Plays the first version's game panel with a Robot and reads its private fields ties, finished,
 * backVisible and num through ReflectClass. playsFirstVersion is public so another test can play
 * the same panel.
 */
package de.evtarex.jf;

import static de.evtarex.jui.UiTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import de.evtarex.reflection.entities.ReflectClass;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

public class AppTest {

    @Test
    void firstVersionPlaysARound() {
        // Swing draws the title bar and border, so the panel lies inside the frame as under a
        // window manager.
        JFrame.setDefaultLookAndFeelDecorated(true);
        App app = new App(3);
        // Reset right after construction, so frames of later tests are not decorated.
        JFrame.setDefaultLookAndFeelDecorated(false);
        try {
            // The content pane is the panel the game draws on.
            playsFirstVersion((JPanel) app.getContentPane());
        } finally {
            app.dispose();
        }
    }

    /**
     * Plays the first version's panel, clicking where it draws.
     */
    public static void playsFirstVersion(JPanel panel) {
        ReflectClass<JPanel> clazz = ReflectClass.getClass(panel);
        waitFor(() -> ties(clazz, panel).size() == 3);
        // y 170 lies inside the 50 to 190 band checked below for the remaining tie; x is 20 pixels
        // in from each tie's left edge.
        for (Polygon tie : ties(clazz, panel)) click(panel, tie.getBounds().x + 20, 170, 1);
        // The cast unboxes the field's value; this waits until finished is true with one tie left.
        waitFor(() -> (boolean) clazz.getField("finished").getValue(panel) && ties(clazz, panel).size() == 1);
        Rectangle left = ties(clazz, panel).get(0).getBounds();
        assertEquals(50, left.y);
        assertEquals(140, left.height);

        // The grey square takes one tie away, down to one.
        click(panel, 55, 265, 1);
        waitFor(() -> ties(clazz, panel).size() == 2);
        assertFalse((boolean) clazz.getField("finished").getValue(panel));
        click(panel, 55, 265, 1);
        waitFor(() -> ties(clazz, panel).size() == 1);
        assertFalse((boolean) clazz.getField("backVisible").getValue(panel));
        click(panel, 55, 265, 1);
        // A third click leaves num at 1.
        assertEquals(1, clazz.getField("num").getValue(panel));
    }

    private static List<Polygon> ties(ReflectClass<JPanel> clazz, JPanel panel) {
        // Copied so the loop above is not disturbed while the game changes the list; the unchecked
        // cast trusts the field to hold Polygons.
        return List.copyOf((List<Polygon>) clazz.getField("ties").getValue(panel));
    }
}
