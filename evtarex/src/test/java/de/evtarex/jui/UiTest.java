/*
 * Test helpers that build and show Apps, find their private frame and canvas by reflection, and
 * drive real mouse and key input with one shared Robot. Every input helper waits until AWT has
 * dispatched the resulting event and then for frames to pass, so assertions see the App after it
 * has handled the input. A global AWT listener counts dispatched events to make that wait
 * possible.
 */
package de.evtarex.jui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.evtarex.jui.component.UIComponent;
import de.evtarex.jui.component.UILabel;
import de.evtarex.reflection.entities.ReflectClass;

import java.awt.AWTEvent;
import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;

/**
 * Drives windows on the screen as a user would, with a Robot; shared with the cableties module.
 */
public final class UiTest {

    public static final Robot robot = robot();
    /**
     * How many mouse and key events of each id this program has dispatched.
     */
    private static final Map<Integer, Integer> dispatched = new ConcurrentHashMap<>();

    static {
        // Counts per event id: merge starts a new id at 1 and adds 1 after that. Registered once,
        // when the class loads.
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> dispatched.merge(e.getID(), 1, Integer::sum),
                AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
    }

    private UiTest() {
    }

    private static Robot robot() {
        try {
            return new Robot();
        } catch (AWTException e) {
            // AWTException, thrown when the platform allows no low-level input control, becomes
            // unchecked so the static field can be initialised.
            throw new IllegalStateException(e);
        }
    }

    public static App open(UICanvas canvas) {
        App app = shown(new AppBuilder().setTitle("test").setSize(400, 400).build());
        app.setCanvas(canvas);
        // Two frames, so the canvas is drawn before any pixels are read.
        frames(app, 2);
        return app;
    }

    /**
     * Waits until the app draws frames and has the keyboard. With no window manager Java may take
     * the window to be at 0,0; centring it again makes its location on the screen true.
     */
    public static App shown(App app) {
        waitFor(() -> app.getCurrentFrame() > 2 && frame(app).isFocused());
        frame(app).setLocationRelativeTo(null);
        return app;
    }

    public static JFrame frame(App app) {
        // Reads the private JFrame field named app; the name must match App's field.
        return (JFrame) ReflectClass.getClass(app).getField("app").getValue(app);
    }

    public static UICanvas canvas(App app) {
        return (UICanvas) ReflectClass.getClass(app).getField("canvas").getValue(app);
    }

    /**
     * Moves the pointer to (x, y) in the coordinates of the component.
     */
    public static void move(Component component, int x, int y) {
        Point origin = component.getLocationOnScreen();
        // Component coordinates plus the component's screen origin: (25, 25) on a pane at (300,
        // 200) becomes (325, 225).
        robot.mouseMove(origin.x + x, origin.y + y);
    }

    public static Color pixel(Component component, int x, int y) {
        Point origin = component.getLocationOnScreen();
        return robot.getPixelColor(origin.x + x, origin.y + y);
    }

    /**
     * Runs the robot's input, waits until the program has dispatched an event of that id, then
     * waits two frames.
     */
    public static void input(App app, int eventId, Runnable input) {
        // Taken before the input, so an earlier event of the same id cannot end the wait.
        int count = dispatched.getOrDefault(eventId, 0);
        input.run();
        waitFor(() -> dispatched.getOrDefault(eventId, 0) > count);
        // Input reaches the key state only at the next update, at the start of a frame; two frames
        // make sure one whole frame has begun after the event.
        frames(app, 2);
    }

    /**
     * Clicks at (x, y) on the canvas and waits two frames.
     */
    public static void click(App app, int x, int y, int button) {
        // Waits on the release, the last event of a click.
        input(app, MouseEvent.MOUSE_RELEASED, () -> click(frame(app).getContentPane(), x, y, button));
    }

    /**
     * Sends press and release without waiting; callers on a plain component wait for the effect
     * themselves.
     */
    public static void click(Component component, int x, int y, int button) {
        move(component, x, y);
        robot.mousePress(InputEvent.getMaskForButton(button));
        robot.mouseRelease(InputEvent.getMaskForButton(button));
    }

    public static void type(App app, int... keyCodes) {
        for (int keyCode : keyCodes) {
            // One key at a time, each waited for, so the keys are handled in the order given.
            input(app, KeyEvent.KEY_RELEASED, () -> {
                robot.keyPress(keyCode);
                robot.keyRelease(keyCode);
            });
        }
    }

    public static void frames(App app, int count) {
        // Counted from the current frame: at frame 40, a count of 2 waits for frame 42.
        long end = app.getCurrentFrame() + count;
        waitFor(() -> app.getCurrentFrame() >= end);
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            // Fails the test if the condition has not held after 15 seconds; it is polled every 10
            // ms.
            assertTrue(System.currentTimeMillis() < end, "timed out");
            robot.delay(10);
        }
    }

    /**
     * The texts of the labels in the holder and in their children, in the order they are drawn.
     */
    public static List<String> texts(ComponentHolder holder) {
        List<String> texts = new ArrayList<>();
        for (UIComponent component : holder.getComponents()) {
            if (component instanceof UILabel<?> label) texts.add(label.getText());
            // Children come right after their parent, depth first, matching the draw order.
            texts.addAll(texts(component));
        }
        return texts;
    }

    public static ProcessBuilder java(Class<?> mainClass, String... args) {
        // Same Java binary and class path as this test's JVM; inheritIO sends the child's output
        // to the test's console, and the caller starts the process.
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), mainClass.getName()));
        command.addAll(List.of(args));
        return new ProcessBuilder(command).inheritIO();
    }
}
