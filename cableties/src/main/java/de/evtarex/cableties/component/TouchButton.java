/*
 * A button that runs its click listeners inside its own render pass rather than from input events.
 * A static block looks up the superclass's private lists of shortcuts, left-click listeners and
 * right-click listeners once, by reflection. On each frame, render reads those lists for this
 * instance, checks the mouse and every shortcut, fires the matching listeners and only then draws.
 * The constructors only forward to the superclass.
 */
package de.evtarex.cableties.component;

import de.evtarex.jui.App;
import de.evtarex.jui.component.UIButton;
import de.evtarex.jui.cursor.Cursor;
import de.evtarex.jui.input.Shortcut;
import de.evtarex.reflection.entities.ReflectClass;
import de.evtarex.reflection.entities.members.ReflectField;

import java.awt.Graphics;
import java.util.List;
import java.util.function.BiConsumer;

public class TouchButton extends UIButton {

    private static final ReflectField<UIButton, List> shortcuts;
    private static final ReflectField<UIButton, List> leftClickListeners;
    private static final ReflectField<UIButton, List> rightClickListeners;



    static {
        // These field handles belong to the class and are shared by all instances; render reads
        // each instance's lists through getValue(this).
        ReflectClass<UIButton> clazz = ReflectClass.wrap(UIButton.class);
        shortcuts = clazz.getField(List.class, "shortcuts");
        leftClickListeners = clazz.getField(List.class, "leftClickListeners");
        rightClickListeners = clazz.getField(List.class, "rightClickListeners");
    }


    public TouchButton(int x, int y, int width, int height, BiConsumer<App, UIButton> leftClickListener, BiConsumer<App, UIButton> rightClickListener) {
        super(x, y, width, height, leftClickListener, rightClickListener);
    }

    public TouchButton(int x, int y, int width, int height, BiConsumer<App, UIButton> leftClickListener, BiConsumer<App, UIButton> rightClickListener, Cursor hoverCursor) {
        super(x, y, width, height, leftClickListener, rightClickListener, hoverCursor);
    }

    public TouchButton(int x, int y, int width, int height, BiConsumer<App, UIButton> leftClickListener) {
        super(x, y, width, height, leftClickListener);
    }

    public TouchButton(int x, int y, int width, int height, BiConsumer<App, UIButton> leftClickListener, Cursor hoverCursor) {
        super(x, y, width, height, leftClickListener, hoverCursor);
    }

    public TouchButton(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public TouchButton(int x, int y, int width, int height, Cursor hoverCursor) {
        super(x, y, width, height, hoverCursor);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void render(App app, Graphics g) {
        // The loop does not stop at the first hit, so isClicked is called on every shortcut on
        // every frame.
        boolean shortcutClicked = false;
        for (Object shortcut : shortcuts.getValue(this))
            if (((Shortcut) shortcut).isClicked(app)) shortcutClicked = true;
        // && binds tighter than ||, so this means "button 1 released while hovering" or "any
        // shortcut clicked". A shortcut fires the left listeners even when the mouse is elsewhere.
        if (app.getMouse().isReleased(1) && isHover(app) || shortcutClicked) {
            leftClickListeners.getValue(this).forEach(l -> ((BiConsumer<App, UIButton>) l).accept(app, this));
        }
        // A right click is detected with isClicked on button 3 rather than a release check, and it
        // needs hover.
        if (app.getMouse().isClicked(3) && isHover(app)) {
            rightClickListeners.getValue(this).forEach(l -> ((BiConsumer<App, UIButton>) l).accept(app, this));
        }
        // Listeners run before drawing, so any change they make shows up in the same frame.
        renderGraphic(app, g);
    }
}
