/*
 * Shows the legacy Panel, built with 3, as the whole content of a visible 500 by 500 frame and
 * runs AppTest.playsFirstVersion on it. The frame is disposed even if that check fails.
 */
package de.evtarex.cableties.legacy;

import de.evtarex.jf.AppTest;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

class PanelTest {

    @Test
    void legacyPanelPlaysLikeTheFirstVersion() {
        // Joined to its frame as de.evtarex.jf.App joins its own Panel.
        JFrame frame = new JFrame("legacy");
        Panel panel = new Panel(3);
        frame.setContentPane(panel);
        panel.addMouseListener(panel);
        panel.addMouseMotionListener(panel);
        frame.setSize(500, 500);
        frame.setVisible(true);
        try {
            AppTest.playsFirstVersion(panel);
        } finally {
            frame.dispose();
        }
    }
}
