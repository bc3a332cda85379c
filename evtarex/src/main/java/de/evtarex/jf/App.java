/*
 * Opens a 500 by 500 window that cannot be resized and is centred on the screen. Its content is a
 * Panel built with the given count, which receives its own mouse clicks and moves.
 */
package de.evtarex.jf;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;

public class App extends JFrame
{
    public static final int width = 500;
    public static final int height = 500;

    /**
     * Starts a round with three ties.
     */
    public App() {
        this(3);
    }

    public App(int num)
    {
        super("Kabelbinder ziehen");
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // Subtracting 250, half the width and height, centres the window; on a 1920 by 1080 screen
        // the corner lands at 710, 290.
        setBounds(d.width / 2 - 250, d.height / 2 - 250, width, height);
        Panel panel;
        setContentPane(panel = new Panel(num));
        // The panel listens on itself, so points are in the coordinates it draws in.
        panel.addMouseListener(panel);
        panel.addMouseMotionListener(panel);

        setResizable(false);
        setVisible(true);
    }


}
