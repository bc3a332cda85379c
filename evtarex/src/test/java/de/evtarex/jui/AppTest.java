/*
 * Runs the jui framework on the screen: each test builds and shows a window and sets a canvas, and
 * a Robot drives input through UiTest. Assertions then read pixels, cursors, component texts, task
 * runs and events. Each test keeps its App in the field, so the window is disposed afterwards
 * whether the test passed or not.
 */
package de.evtarex.jui;

import static de.evtarex.jui.UiTest.*;
import static org.junit.jupiter.api.Assertions.*;

import de.evtarex.AppMain;
import de.evtarex.component.Rect;
import de.evtarex.jui.component.UIButton;
import de.evtarex.jui.component.UICheckbox;
import de.evtarex.jui.cursor.Cursor;
import de.evtarex.jui.event.AppEvent;
import de.evtarex.jui.event.window.WindowCloseEvent;
import de.evtarex.jui.input.MouseInfo;
import de.evtarex.jui.input.Shortcut;
import de.evtarex.jui.task.RunnableTask;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AppTest {

    private App app;

    @AfterEach
    void close() {
        // Null when a test failed before its window was built.
        if (app != null) frame(app).dispose();
    }

    @Test
    void demoLabelTakesDigitsAndBackspaceOnly() {
        // As de.evtarex.jui.Test.main builds it.
        app = shown(new AppBuilder().setSize(400, 400).setTitle("Test").build());
        de.evtarex.jui.Test test = new de.evtarex.jui.Test();
        app.setCanvas(test);
        assertEquals("Test", frame(app).getTitle());
        // The content pane, not the frame, gets the 400 by 400 size.
        assertEquals(new Dimension(400, 400), frame(app).getContentPane().getSize());
        // The label takes "1" and "2", refuses "a", and Backspace drops the "2", so the text ends
        // at "Test1".
        type(app, KeyEvent.VK_1, KeyEvent.VK_2, KeyEvent.VK_A, KeyEvent.VK_BACK_SPACE);
        assertEquals(List.of("Test1"), texts(test));
    }

    @Test
    void drawsComponentsInOrderAndChildrenInsideTheirParent() {
        UICanvas canvas = new UICanvas();
        Rect parent = new Rect(200, 200, 100, 100).setColor(Color.BLUE);
        parent.addComponents(new Rect(10, 10, 20, 20).setColor(Color.GREEN));
        canvas.addComponents(new Rect(0, 0, 100, 100).setColor(Color.RED), new Rect(50, 50, 100, 100).setColor(Color.BLUE),
                parent, new UIButton(300, 0, 50, 50, Cursor.getCursor(Cursor.HAND_CURSOR)));
        app = open(canvas);
        Container pane = frame(app).getContentPane();
        // Only the red rectangle covers (25, 25).
        assertEquals(Color.RED, pixel(pane, 25, 25));
        // Both rectangles cover (75, 75); the blue one is drawn later and wins.
        assertEquals(Color.BLUE, pixel(pane, 75, 75));
        // Child coordinates are relative to the parent: the green child spans 210 to 230, so (205,
        // 205) shows the parent and (215, 215) the child.
        assertEquals(Color.BLUE, pixel(pane, 205, 205));
        assertEquals(Color.GREEN, pixel(pane, 215, 215));

        input(app, MouseEvent.MOUSE_MOVED, () -> move(pane, 325, 25));
        // (325, 25) lies in the button, which spans x 300 to 350 and y 0 to 50; (325, 125) lies
        // below it.
        assertEquals(Cursor.HAND_CURSOR, pane.getCursor().getType());
        input(app, MouseEvent.MOUSE_MOVED, () -> move(pane, 325, 125));
        assertEquals(Cursor.DEFAULT_CURSOR, pane.getCursor().getType());
    }

    @Test
    void runsTasksOnceAFrameUntilCancelledClearedOrStopped() {
        app = open(new UICanvas());
        List<Long> seen = new CopyOnWriteArrayList<>();
        AtomicInteger other = new AtomicInteger();
        // Each run records the frame number, so gaps or repeats would show.
        RunnableTask task = app.runTask(a -> seen.add(a.getCurrentFrame()));
        app.runTask(a -> other.incrementAndGet());
        frames(app, 10);
        task.cancel(app);
        int count = seen.size();
        // Consecutive frame numbers mean the task ran once every frame, with none skipped or
        // doubled.
        for (int i = 1; i < count; i++) assertEquals(seen.get(i - 1) + 1, seen.get(i));

        // Clears every task, the second one included, as both counts staying put shows.
        AppMain.clearTasks(app);
        int otherCount = other.get();
        frames(app, 5);
        assertEquals(count, seen.size());
        assertEquals(otherCount, other.get());

        // With -3, no frame runs for 300 ms; -2 lets frames run again, which the wait for five
        // frames checks.
        app.setMaxFPS(-3);
        long frame = app.getCurrentFrame();
        robot.delay(300);
        assertEquals(frame, app.getCurrentFrame());
        app.setMaxFPS(-2);
        frames(app, 5);
    }

    @Test
    void clicksAndKeysReachButtonsCheckboxesAndTasks() {
        List<String> calls = new CopyOnWriteArrayList<>();
        // Button 1 runs the first handler and button 3 the second.
        UIButton button = new UIButton(0, 0, 100, 100, (a, b) -> calls.add("left"), (a, b) -> calls.add("right"));
        button.addShortcut(Shortcut.ofKeyboard(KeyEvent.VK_ENTER));
        UICheckbox checkbox = new UICheckbox(200, 0, 50, 50);
        UICanvas canvas = new UICanvas();
        canvas.addComponents(button, checkbox);
        app = open(canvas);
        click(app, 50, 50, 1);
        click(app, 50, 50, 3);
        // Enter runs the left handler through the shortcut.
        type(app, KeyEvent.VK_ENTER);
        // (150, 50) lies outside the 100-pixel button, so it adds no call.
        click(app, 150, 50, 1);
        assertEquals(List.of("left", "right", "left"), calls);
        // Each click toggles the checkbox.
        click(app, 225, 25, 1);
        assertTrue(checkbox.isPressed());
        click(app, 225, 25, 1);
        assertFalse(checkbox.isPressed());

        // Clicked and released hold for one frame, pressed while the button is down.
        List<String> states = new CopyOnWriteArrayList<>();
        // One entry per frame: c, p and r stand for clicked, pressed and released.
        app.runTask(a -> states.add((a.getMouse().isClicked(1) ? "c" : "") + (a.getMouse().isPressed(1) ? "p" : "")
                + (a.getMouse().isReleased(1) ? "r" : "")));
        input(app, MouseEvent.MOUSE_PRESSED, () -> robot.mousePress(InputEvent.BUTTON1_DOWN_MASK));
        frames(app, 1);
        input(app, MouseEvent.MOUSE_RELEASED, () -> robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK));
        frames(app, 1);
        // Empty entries are the frames with no button activity, before and after.
        List<String> changes = states.stream().filter(s -> !s.isEmpty()).toList();
        assertEquals("cp", changes.get(0));
        assertEquals("p", changes.get(1));
        // The release frame has r but no p, since the release took the button out of the held set.
        assertEquals("r", changes.get(changes.size() - 1));
        // All other entries are plain p: clicked shows only in the first frame, and released only
        // in the last.
        assertEquals(changes.size() - 2, changes.stream().filter("p"::equals).count());
    }

    @Test
    void firesWindowEventsAndACancelledCloseKeepsTheWindow() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        Object listener = new Object() {
            // Gets every event, since all of them are AppEvents; the class names tell them apart.
            void onEvent(AppEvent event) {
                events.add(event.getClass().getSimpleName());
            }

            void onClose(WindowCloseEvent event) {
                event.setCancelled(true);
            }
        };
        // Built and registered in one EDT task, so the listener is in place before the window's
        // open event is dispatched.
        SwingUtilities.invokeAndWait(() -> {
            app = new AppBuilder().setSize(100, 100).build();
            app.getEventManager().registerListener(listener);
        });
        JFrame frame = frame(app);
        waitFor(() -> events.contains("WindowOpenEvent"));
        SwingUtilities.invokeAndWait(() -> frame.setLocation(10, 10));
        SwingUtilities.invokeAndWait(() -> frame.setSize(300, 300));
        // Hiding and showing fire the hide and show events.
        app.setVisible(false);
        app.setVisible(true);
        // Sends the event a user's close of the window would send.
        SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        waitFor(() -> events.containsAll(List.of("WindowMoveEvent", "WindowResizeEvent", "WindowHideEvent",
                "WindowShowEvent", "WindowCloseEvent")));
        // Still showing, because the close handler cancelled the event.
        assertTrue(frame.isShowing());
    }

    @Test
    void mouseInfoGivesThePointerOnTheScreen() {
        robot.mouseMove(123, 45);
        // Screen coordinates, not canvas ones; the test expects the pointer to be on the default
        // screen.
        assertEquals(new Point(123, 45), MouseInfo.getInfo().getPosition());
        assertEquals(GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice(), MouseInfo.getInfo().getScreen());
    }
}
