/*
 * Tests components in a fresh UICanvas opened in its own window. It covers a TouchButton's left
 * and right actions, a UIScrollbar's value while its thumb is dragged, and the change reports of
 * an EditableLabel. Each test disposes its window afterwards.
 */
package de.evtarex.cableties.component;

import static de.evtarex.jui.UiTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import de.evtarex.jui.App;
import de.evtarex.jui.UICanvas;
import de.evtarex.jui.component.UILabel;
import de.evtarex.jui.input.Shortcut;

import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ComponentsTest {

    private final UICanvas canvas = new UICanvas();
    private App app;

    @AfterEach
    void close() {
        frame(app).dispose();
    }

    @Test
    void touchButtonRunsLeftOnReleaseOrShortcutAndRightOnClick() {
        // The list is copy-on-write, so the test can read it while the app adds to it.
        List<String> calls = new CopyOnWriteArrayList<>();
        TouchButton button = new TouchButton(0, 0, 100, 100, (a, b) -> calls.add("left"), (a, b) -> calls.add("right"));
        button.addShortcut(Shortcut.ofKeyboard(KeyEvent.VK_ENTER));
        canvas.addComponents(button);
        app = open(canvas);
        move(frame(app).getContentPane(), 50, 50);
        // A press alone, held over a frame, must run nothing; the left action waits for the
        // release.
        input(app, MouseEvent.MOUSE_PRESSED, () -> robot.mousePress(InputEvent.BUTTON1_DOWN_MASK));
        frames(app, 1);
        assertEquals(List.of(), calls);
        input(app, MouseEvent.MOUSE_RELEASED, () -> robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK));
        // Then come a right click, the Enter shortcut and a left click at x 150, outside the
        // 100-wide button. These must give right, left and nothing.
        click(app, 50, 50, 3);
        type(app, KeyEvent.VK_ENTER);
        click(app, 150, 50, 1);
        assertEquals(List.of("left", "right", "left"), calls);
    }

    @Test
    void scrollbarThumbStaysInTheBarAndTellsEachChange() {
        List<Integer> changes = new CopyOnWriteArrayList<>();
        UIScrollbar bar = new UIScrollbar(50, 50, 300, 20, 0, 10, changes::add);
        canvas.addComponents(bar);
        app = open(canvas);
        Container pane = frame(app).getContentPane();
        input(app, MouseEvent.MOUSE_MOVED, () -> move(pane, 100, 60));
        input(app, MouseEvent.MOUSE_PRESSED, () -> robot.mousePress(InputEvent.BUTTON1_DOWN_MASK));
        // Each pair is a mouse x and the value expected there. The bar spans x 50 to 350, so 399
        // and 0 lie past its ends and the value stops at 10 and 0.
        int[][] moves = {{250, 8}, {399, 10}, {0, 0}, {175, 4}};
        for (int[] step : moves) {
            input(app, MouseEvent.MOUSE_DRAGGED, () -> move(pane, step[0], 60));
            frames(app, 1);
            assertEquals(step[1], bar.getValue());
            // The reported numbers must add up to the value, so each change arrives as a
            // difference: +8, +2, -10, +4.
            assertEquals(step[1], changes.stream().mapToInt(Integer::intValue).sum());
        }
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }

    @Test
    void editableLabelTellsEachChange() {
        List<String> changes = new CopyOnWriteArrayList<>();
        EditableLabel<Integer> label = new EditableLabel<>(50, 50, "1", UILabel.Filter.forInteger(),
                (before, after) -> changes.add(before + ">" + after));
        label.setEditable(true);
        canvas.addComponents(label);
        app = open(canvas);
        // Typing 2 appends to "1", and setText reports as well, each change as its old and new
        // text.
        type(app, KeyEvent.VK_2);
        label.setText("5");
        assertEquals(List.of("1>12", "12>5"), changes);
    }
}
