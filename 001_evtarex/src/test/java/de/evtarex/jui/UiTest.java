package de.evtarex.jui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import de.evtarex.jui.component.UIComponent;
import de.evtarex.jui.component.UILabel;
import de.evtarex.reflection.entities.ReflectClass;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;

/**
 * Drives windows on the screen as a user would, with a Robot; shared with 002_cableties.
 */
public final class UiTest {

    public static final Robot robot = robot();

    private UiTest() {
    }

    private static Robot robot() {
        try {
            return new Robot();
        } catch (AWTException e) {
            throw new IllegalStateException(e);
        }
    }

    public static App open(UICanvas canvas) {
        App app = shown(new AppBuilder().setTitle("test").setSize(400, 400).build());
        app.setCanvas(canvas);
        frames(app, 2);
        return app;
    }

    /**
     * Waits until the app draws frames and has the keyboard.
     */
    public static App shown(App app) {
        waitFor(() -> app.getCurrentFrame() > 2 && frame(app).isFocused());
        return app;
    }

    public static JFrame frame(App app) {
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
        robot.mouseMove(origin.x + x, origin.y + y);
    }

    public static Color pixel(Component component, int x, int y) {
        Point origin = component.getLocationOnScreen();
        return robot.getPixelColor(origin.x + x, origin.y + y);
    }

    /**
     * Clicks at (x, y) on the canvas and waits two frames.
     */
    public static void click(App app, int x, int y, int button) {
        click(frame(app).getContentPane(), x, y, button);
        robot.waitForIdle();
        frames(app, 2);
    }

    public static void click(Component component, int x, int y, int button) {
        move(component, x, y);
        robot.mousePress(InputEvent.getMaskForButton(button));
        robot.mouseRelease(InputEvent.getMaskForButton(button));
    }

    public static void type(App app, int... keyCodes) {
        for (int keyCode : keyCodes) {
            robot.keyPress(keyCode);
            robot.keyRelease(keyCode);
            robot.waitForIdle();
            frames(app, 2);
        }
    }

    public static void frames(App app, int count) {
        long end = app.getCurrentFrame() + count;
        waitFor(() -> app.getCurrentFrame() >= end);
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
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
            texts.addAll(texts(component));
        }
        return texts;
    }

    public static ProcessBuilder java(Class<?> mainClass, String... args) {
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), mainClass.getName()));
        command.addAll(List.of(args));
        return new ProcessBuilder(command).inheritIO();
    }
}
