package de.evtarex.jf;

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
 * Shows num ties, one of them short at random; a clicked tie is pulled up until its top reaches y
 * 50. The timer thread moves ties and sets finished only while it holds the panel, as painting
 * and clicks do.
 */
public class Panel extends JPanel implements MouseListener, MouseMotionListener {

    private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(0);

    private int num;
    /**
     * -1 means no ties exist yet; the next paint creates them and picks the short one.
     */
    private int shorted = -1;
    private final List<CableTie> ties = new ArrayList<>();
    /**
     * The timer thread queues finished ties here, and the next paint removes them from ties
     * outside any forEach over that list.
     */
    private final Deque<CableTie> markedForRemove = new ConcurrentLinkedDeque<>();
    /**
     * Ties already clicked, so a second click starts no second animation.
     */
    private final Set<CableTie> pulled = new HashSet<>();
    private boolean finished = false;

    private final Polygon backButton = new Polygon(new int[]{ 30, 30, 80, 80}, new int[]{250, 280, 280, 250}, 4);
    private boolean backHover = false;
    private boolean backVisible = true;

    public Panel(int num){
        this.num = num;
    }

    @Override
    protected synchronized void paintComponent(Graphics g) {
        g.setColor(new Color(40, 40, 40));
        g.fillRect(0, 0, App.width, App.height);
        g.setColor(Color.WHITE);

        while (!markedForRemove.isEmpty()) ties.remove(markedForRemove.remove());

        if (shorted == -1) {
            // nextInt(num) needs num of at least 1. Ties are 60 px apart from x 20, so 3 ties
            // start at 20, 80 and 140.
            shorted = (new Random()).nextInt(num);
            int x = 20;
            for(int i = 0; i < num; i++){
                ties.add(new CableTie(x, 150, shorted == i));
                x += 60;
            }
        }
        ties.forEach(g::fillPolygon);


        g.setColor(new Color(80, 80, 80));
        g.fillRoundRect(10, 230, App.width - 4*10, App.height - (230 + 70), 12, 12);
        g.setColor(new Color(180,180,180));
        g.drawString(num + "", 80, App.height - (230 + 70) + 230 - 30);

        if (backVisible)
        {
            g.setColor(backHover ? new Color(150, 150, 150) : new Color(200, 200, 200));
            g.fillPolygon(backButton);
        }

        if (finished) {
            g.setColor(new Color(200, 200, 200));
            g.setFont(new Font("Arial", Font.BOLD, 40));
            g.drawString("Kurzer gezogen!!!", 80, 330);
        }
    }

    private void rebuild(){
        ties.clear();
        pulled.clear();
        shorted = -1;
        finished = false;
        repaint();
    }

    @Override
    public synchronized void mouseClicked(MouseEvent e) {
        if (backVisible && backButton.contains(e.getPoint()))
        {
            // Each back click drops one tie, and at 1 the button hides, so num never goes below 1.
            if (--num <= 1) backVisible = false;
            rebuild();
        }

        ties.forEach(c -> {
            if(c.contains(e.getPoint()) && pulled.add(c)){
                // The array lets the task cancel its own future; its first run waits for this
                // click to release the panel, so the future is set by then.
                ScheduledFuture<?>[] future = {null};
                future[0] = executor.scheduleAtFixedRate(() -> {
                    synchronized (Panel.this) {
                        if(c.getY() <= 50) {
                            future[0].cancel(false);
                            // A tie of a round that Back has replaced ends nothing.
                            if (c.isShorted() && ties.contains(c)) finished = true;
                            else {
                                // Queues the tie for removal one second later, without holding
                                // the timer thread.
                                executor.schedule(() -> {
                                    markedForRemove.add(c);
                                    repaint();
                                }, 1, TimeUnit.SECONDS);
                            }
                        } else {
                            // Rises 1 px every 5 ms, so going from y 150 to 50 takes 100 steps,
                            // about half a second.
                            c.setY(c.getY() - 1);
                        }
                    }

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
        backHover = backVisible && backButton.contains(e.getPoint());
        repaint();
        System.out.println("move " + backHover);
    }
}
