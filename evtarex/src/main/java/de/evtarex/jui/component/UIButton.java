/*
 * Keeps two lists of click listeners and a list of shortcuts. The click checks run inside render,
 * so listeners fire while the frame is drawn, once for each frame that reports a click. The button
 * itself is drawn afterwards by renderGraphic, which subclasses can replace.
 */
package de.evtarex.jui.component;

import de.evtarex.jui.App;
import de.evtarex.jui.cursor.Cursor;
import de.evtarex.jui.input.Shortcut;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * A click of button 1 over it, or one of its shortcuts, runs the left listeners; a click of button
 * 3 over it runs the right listeners.
 */
public class UIButton extends UIComponent {

    /**
     * Black with alpha 70, or 110 under the mouse, so the button darkens whatever lies behind it.
     */
    private static final Color color = new Color(0, 0, 0, 70);
    private static final Color hoverColor = new Color(0, 0, 0, 110);

    private final List<BiConsumer<App, UIButton>> leftClickListeners = new ArrayList<>();
    private final List<BiConsumer<App, UIButton>> rightClickListeners = new ArrayList<>();
    private final List<Shortcut> shortcuts = new ArrayList<>();

    /**
     * Each shorter constructor passes null for what it lacks, and the full constructor skips null
     * listeners.
     */
    public UIButton(int x, int y, int width, int height) {
        this(x, y, width, height, (Cursor) null);
    }

    public UIButton(int x, int y, int width, int height, Cursor hoverCursor) {
        this(x, y, width, height, null, null, hoverCursor);
    }

    public UIButton(int x, int y, int width, int height, BiConsumer<App, UIButton> leftClickListener) {
        this(x, y, width, height, leftClickListener, null, null);
    }

    public UIButton(int x, int y, int width, int height, BiConsumer<App, UIButton> leftClickListener, Cursor hoverCursor) {
        this(x, y, width, height, leftClickListener, null, hoverCursor);
    }

    public UIButton(int x, int y, int width, int height, BiConsumer<App, UIButton> leftClickListener, BiConsumer<App, UIButton> rightClickListener) {
        this(x, y, width, height, leftClickListener, rightClickListener, null);
    }

    public UIButton(int x, int y, int width, int height, BiConsumer<App, UIButton> leftClickListener, BiConsumer<App, UIButton> rightClickListener, Cursor hoverCursor) {
        super(x, y, width, height, hoverCursor);
        if (leftClickListener != null) leftClickListeners.add(leftClickListener);
        if (rightClickListener != null) rightClickListeners.add(rightClickListener);
    }

    public void addShortcut(Shortcut shortcut) {
        shortcuts.add(shortcut);
    }

    @Override
    protected void render(App app, Graphics g) {
        boolean hover = isHover(app);
        // && binds tighter than ||, so a shortcut runs the left listeners wherever the mouse is,
        // while a button-1 click must be over the button.
        if (app.getMouse().isClicked(1) && hover || shortcuts.stream().anyMatch(s -> s.isClicked(app)))
            leftClickListeners.forEach(l -> l.accept(app, this));
        // Both checks run every frame, so if both buttons are reported in one frame, each list
        // runs.
        if (app.getMouse().isClicked(3) && hover)
            rightClickListeners.forEach(l -> l.accept(app, this));
        renderGraphic(app, g);
    }

    /**
     * Draws the button, darker while the mouse is over it.
     */
    protected void renderGraphic(App app, Graphics g) {
        g.setColor(isHover(app) ? hoverColor : color);
        // The corners are rounded with arcs of 10.
        g.fillRoundRect(x, y, width, height, 10, 10);
    }
}
