/*
 * Drives a Swing window whose only content is a panel that repaints itself; painting is where each
 * frame's work happens. The mouse and key listeners only record input into MouseState and
 * KeyboardState, and frame() folds it in through update before tasks and components read it. Frame
 * and component listeners turn AWT window changes into events on the EventManager, which can also
 * veto closing. The repaint timer is built but not started; setMaxFPS starts or stops it.
 */
package de.evtarex.jui;

import de.evtarex.jevent.EventManager;
import de.evtarex.jevent.JEvent;
import de.evtarex.jui.component.UIComponent;
import de.evtarex.jui.cursor.Cursor;
import de.evtarex.jui.event.window.WindowCloseEvent;
import de.evtarex.jui.event.window.WindowHideEvent;
import de.evtarex.jui.event.window.WindowMoveEvent;
import de.evtarex.jui.event.window.WindowOpenEvent;
import de.evtarex.jui.event.window.WindowResizeEvent;
import de.evtarex.jui.event.window.WindowShowEvent;
import de.evtarex.jui.input.KeyboardState;
import de.evtarex.jui.input.Mouse;
import de.evtarex.jui.input.MouseInfo;
import de.evtarex.jui.input.MouseState;
import de.evtarex.jui.task.RunnableTask;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.WindowConstants;

/**
 * A window that shows a UICanvas frame by frame. Each frame takes the input since the last one,
 * runs the tasks, fills the background and draws the canvas.
 */
public class App {

    /**
     * Integer division gives a timer delay of 1000 / 60 = 16 ms, so the real rate is about 62
     * frames per second.
     */
    private static final int defaultFPS = 60;

    private final Frame app;
    private final JPanel panel;
    private final EventManager eventManager = new JEvent();
    private final MouseState mouse;
    private final KeyboardState keyboard = new KeyboardState();
    private final Timer timer;
    /**
     * Replaced as a whole by setCanvas; the next frame draws the new canvas.
     */
    private UICanvas canvas = new UICanvas();
    private Color backgroundColor = Color.WHITE;
    private long currentFrame = 0;
    private Cursor hoverCursor;
    /**
     * Lets componentShown tell a reshow after a hide apart from the first showing.
     */
    private boolean hidden = false;

    /**
     * pack sizes the frame around the panel's preferred size before setLocationRelativeTo(null)
     * centres it, so centring uses the packed size.
     */
    App(String title, int width, int height, BufferedImage icon) {
        app = new Frame(title);
        panel = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                // Every repaint, from the timer or from Swing itself, runs a full frame, so
                // currentFrame counts paints, not timer ticks.
                frame(g);
            }
        };
        panel.setPreferredSize(new Dimension(width, height));
        // Key events reach only a focused component; setVisible requests focus for this panel.
        panel.setFocusable(true);
        mouse = new MouseState();
        MouseAdapter mouseListener = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // The position is stored before the button change, so the press is recorded at the
                // event's point.
                mouse.move(e.getPoint());
                mouse.press(e.getButton());
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                mouse.move(e.getPoint());
                mouse.release(e.getButton());
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                mouse.move(e.getPoint());
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                mouse.move(e.getPoint());
            }

            @Override
            public void mouseExited(MouseEvent e) {
                // Keeps the last known position at the point where the pointer left, which can lie
                // on the panel's edge or outside it.
                mouse.move(e.getPoint());
            }
        };
        panel.addMouseListener(mouseListener);
        panel.addMouseMotionListener(mouseListener);
        panel.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                keyboard.press(e.getKeyCode());
            }

            @Override
            public void keyReleased(KeyEvent e) {
                keyboard.release(e.getKeyCode());
            }

            @Override
            public void keyTyped(KeyEvent e) {
                keyboard.type(e.getKeyChar());
            }
        });
        app.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                eventManager.callEvent(new WindowOpenEvent(App.this));
            }
        });
        app.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                eventManager.callEvent(new WindowResizeEvent(App.this));
            }

            @Override
            public void componentMoved(ComponentEvent e) {
                eventManager.callEvent(new WindowMoveEvent(App.this));
            }

            @Override
            public void componentShown(ComponentEvent e) {
                // The first showing is the WindowOpenEvent.
                if (hidden) eventManager.callEvent(new WindowShowEvent(App.this));
                hidden = false;
            }

            @Override
            public void componentHidden(ComponentEvent e) {
                hidden = true;
                eventManager.callEvent(new WindowHideEvent(App.this));
            }
        });
        app.setContentPane(panel);
        app.setIconImage(icon);
        app.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        app.pack();
        app.setLocationRelativeTo(null);
        // The timer only asks for a repaint, and Swing may merge several requests into one paint.
        timer = new Timer(1000 / defaultFPS, e -> panel.repaint());
    }

    private void frame(Graphics g) {
        // Input is updated before tasks run, so tasks and components in one frame see the same
        // input state.
        currentFrame++;
        mouse.update();
        keyboard.update();
        // The list is copy-on-write, so a task may cancel itself or add tasks during this loop;
        // the loop keeps iterating the old snapshot, and changes apply from the next frame.
        for (RunnableTask task : app.tasks) task.run(this);
        g.setColor(backgroundColor);
        g.fillRect(0, 0, panel.getWidth(), panel.getHeight());
        // Cleared each frame, so only a component that calls setHoverCursor during this draw sets
        // the cursor; with none, null makes the panel use its parent's cursor.
        hoverCursor = null;
        for (UIComponent component : canvas.getComponents()) component.draw(this, g);
        panel.setCursor(hoverCursor);
    }

    /**
     * Runs the task once a frame until it is cancelled.
     */
    public RunnableTask runTask(Consumer<App> task) {
        RunnableTask runnableTask = new RunnableTask() {
            @Override
            public void run(App app) {
                task.accept(app);
            }
        };
        app.tasks.add(runnableTask);
        return runnableTask;
    }

    public void cancelTask(long id) {
        // Removes every task whose id matches, and nothing if none does.
        app.tasks.removeIf(task -> task.getTaskId() == id);
    }

    /**
     * The number of frames drawn so far.
     */
    public long getCurrentFrame() {
        return currentFrame;
    }

    public void setCanvas(UICanvas canvas) {
        this.canvas = canvas;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setVisible(boolean visible) {
        app.setVisible(visible);
        // Focus is requested after showing, so key input goes to the panel at once.
        panel.requestFocus();
    }

    /**
     * @param fps frames per second at most; -2 for the normal rate, -3 for no frames at all
     */
    public void setMaxFPS(int fps) {
        if (fps == -3) {
            timer.stop();
            return;
        }
        // With 30 fps the delay is 1000 / 30 = 33 ms; -2 uses the default 16 ms. The timer is
        // started here in every case but -3.
        timer.setDelay(1000 / (fps == -2 ? defaultFPS : fps));
        timer.start();
    }

    /**
     * Shows the cursor over the canvas until the end of this frame; a component calls it while
     * the mouse is over it.
     */
    public void setHoverCursor(Cursor cursor) {
        hoverCursor = cursor;
    }

    public Mouse getMouse() {
        return mouse;
    }

    /**
     * The pointer in the coordinates of the canvas.
     */
    public MouseInfo getMouseInfo() {
        return mouse;
    }

    public KeyboardState getKeyboard() {
        return keyboard;
    }

    /**
     * Fires the window events of de.evtarex.jui.event.window.
     */
    public EventManager getEventManager() {
        return eventManager;
    }

    /**
     * The window; it keeps the tasks, and a cancelled WindowCloseEvent keeps it open.
     */
    private final class Frame extends JFrame {

        /**
         * Copy-on-write, so runTask and cancelTask from inside a running task don't disturb the
         * frame loop.
         */
        private final List<RunnableTask> tasks = new CopyOnWriteArrayList<>();

        private Frame(String title) {
            super(title);
        }

        @Override
        protected void processWindowEvent(WindowEvent e) {
            // Window events other than closing always go on to JFrame; a closing one does only
            // when callEvent returns true, so EXIT_ON_CLOSE applies only then.
            if (e.getID() != WindowEvent.WINDOW_CLOSING || eventManager.callEvent(new WindowCloseEvent(App.this)))
                super.processWindowEvent(e);
        }
    }
}
