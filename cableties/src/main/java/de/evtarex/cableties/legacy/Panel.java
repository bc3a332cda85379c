/*
 * A Swing game panel for drawing the short straw. On the first paint of a round it lays out num
 * ties, one of them chosen at random to be short. Clicking a tie lifts it one pixel every 5 ms
 * until its top reaches 50. The short tie then shows the win text, and any other tie disappears
 * one second later. The Back button lowers num and starts a new round, and hides itself once num
 * falls to 1.
 */
package de.evtarex.cableties.legacy;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JPanel;

/**
 * The timer thread moves ties and sets finished only while it holds the panel, as painting and
 * clicks do.
 */
public class Panel extends JPanel implements MouseListener, MouseMotionListener {


    /**
     * Shared by every panel, since the field is static.
     */
    private final static ScheduledExecutorService executor = Executors.newScheduledThreadPool(0);

    private int num;
    /**
     * The value -1 means the round is not laid out yet; the next paint picks the short tie and
     * creates the ties.
     */
    private int shorted = -1;

    private final List<CableTie> ties = new ArrayList<>();
    /**
     * A concurrent deque, because delayed tasks add to it without holding the panel lock; only
     * paint drains it.
     */
    private final Deque<CableTie> markedForRemove = new ConcurrentLinkedDeque<>();
    // ties already clicked, so a second click starts no second animation
    private final Set<CableTie> pulled = new HashSet<>();

    private boolean finished = false;

    private final Polygon backButton = new Polygon(new int[]{30, 30, 80, 80}, new int[]{250, 280, 280, 250}, 4);
    private boolean backHover = false;

    private boolean backVisible = true;

    public Panel(int num) {
        this.num = num;
    }


    @Override
    protected synchronized void paintComponent(Graphics g) {
        g.setColor(new Color(40, 40, 40));
        g.fillRect(0, 0, 500, 500);

        g.setColor(Color.WHITE);

        // The queue is drained before drawing so removed ties vanish on this frame; remove matches
        // ties through CableTie.equals, that is, by number.
        while (!markedForRemove.isEmpty()) {
            ties.remove(markedForRemove.remove());
        }

        if (shorted == -1) {
            // nextInt needs num of at least 1.
            shorted = new Random().nextInt(num);
            // Ties start 60 apart at x 20; with num 5 they sit at 20, 80, 140, 200 and 260,
            // leaving 20-pixel gaps between 40-pixel heads.
            int x = 20;
            for (int i = 0; i < num; i++) {
                ties.add(new CableTie(x, 150, shorted == i));
                x += 60;
            }
        }

        ties.forEach(g::fillPolygon);
        g.setColor(new Color(80, 80, 80));
        // This box is drawn over the ties and covers everything below y 230, hiding the lower
        // strip that tells short from long until a tie is lifted.
        g.fillRoundRect(10, 230, 460, 200, 12, 12);

        g.setColor(new Color(180, 180, 180));
        g.drawString(num + "", 80, 400);

        if (backVisible) {
            g.setColor(backHover ? new Color(150, 150, 150) : new Color(200, 200, 200));
            g.fillPolygon(backButton);
        }

        if (finished) {
            g.setColor(new Color(200, 200, 200));
            g.setFont(new Font("Arial", Font.BOLD, 40));
            g.drawString("Kurzer gezogen!!!", 80, 330);
        }
    }


    /**
     * Clearing pulled lets the new ties be clicked. Timers of old ties keep running, but those
     * ties are no longer in ties.
     */
    private void rebuild() {
        ties.clear();
        pulled.clear();
        shorted = -1;
        finished = false;
        repaint();
    }


    @Override
    public synchronized void mouseClicked(MouseEvent e) {
        if (backVisible && backButton.contains(e.getPoint())) {
            // This is a pre-decrement: from 3 a click leaves 2 and keeps Back, and from 2 it
            // leaves 1 and hides Back.
            if (--num <= 1) backVisible = false;
            rebuild();
        }
        // After a Back click this runs against the list that rebuild just emptied, so no tie
        // starts.
        ties.forEach(c -> {
            if (c.contains(e.getPoint()) && pulled.add(c)) {
                // holder so the scheduled task can cancel itself; set before its first run, which
                // waits for this click to release the panel
                ScheduledFuture<?>[] future = new ScheduledFuture[]{null};
                future[0] = executor.scheduleAtFixedRate(() -> {
                    synchronized (Panel.this) {
                        // A tie starting at y 150 takes 100 one-pixel steps, about half a second
                        // at 5 ms each, to get here.
                        if (c.getY() <= 50) {
                            // cancel(false) lets the current run finish.
                            future[0].cancel(false);
                            // A tie of a round that Back has replaced ends nothing.
                            if (c.isShorted() && ties.contains(c)) finished = true;
                            else {
                                // Keeps the pulled tie visible for a second before it is queued
                                // for removal, without holding the timer thread.
                                executor.schedule(() -> {
                                    markedForRemove.add(c);
                                    repaint();
                                }, 1, TimeUnit.SECONDS);
                            }
                        } else c.setY(c.getY() - 1);
                    }
                    // This sits outside the lock because repaint only asks Swing to paint later.
                    repaint();
                }, 0, 5, TimeUnit.MILLISECONDS);
            }
        });
    }

    @Override
    public void mousePressed(MouseEvent e) {

    }

    @Override
    public void mouseReleased(MouseEvent e) {

    }

    @Override
    public void mouseEntered(MouseEvent e) {

    }

    @Override
    public void mouseExited(MouseEvent e) {

    }

    @Override
    public void mouseDragged(MouseEvent e) {

    }

    @Override
    public void mouseMoved(MouseEvent e) {
        // Hover is forced off while Back is hidden, so the button can never look hovered after it
        // disappears.
        backHover = backVisible && backButton.contains(e.getPoint());
        repaint();
        System.out.println("move " + backHover);
    }
}
