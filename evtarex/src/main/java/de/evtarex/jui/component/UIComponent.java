/*
 * The base of all drawn parts. Each component takes a unique id from a shared counter and owns a
 * UICanvas of children, which are linked back to it as their parent. draw renders the component,
 * then shifts the Graphics origin by (x, y) so children draw in its local space. isHover undoes
 * the same shifts on the mouse point.
 */
package de.evtarex.jui.component;

import de.evtarex.jui.App;
import de.evtarex.jui.ComponentHolder;
import de.evtarex.jui.Drawable;
import de.evtarex.jui.UICanvas;
import de.evtarex.jui.cursor.Cursor;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicLong;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

/**
 * A part of a canvas at (x, y) in the coordinates of its parent; its children are placed relative
 * to that point.
 */
public abstract class UIComponent implements ComponentHolder, Drawable {

    /**
     * Starts at 0 and is incremented before use, so the first id is 1.
     */
    private static final AtomicLong ids = new AtomicLong();

    private final long id = ids.incrementAndGet();
    private final UICanvas children = new UICanvas();
    private final Cursor hoverCursor;
    /**
     * Set only by a component's addComponents; null for components added straight to a UICanvas.
     */
    private UIComponent parent;
    protected int x;
    protected int y;
    protected int width;
    protected int height;

    public UIComponent(int x, int y, int width, int height) {
        this(x, y, width, height, null);
    }

    public UIComponent(int x, int y, int width, int height, Cursor hoverCursor) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.hoverCursor = hoverCursor;
    }

    /**
     * Draws this component at (x, y) in the parent's coordinates, then its children inside it. An
     * exception from render is printed and the children are still drawn.
     */
    @Override
    public void draw(App app, Graphics g) {
        try {
            render(app, g);
            if (hoverCursor != null && isHover(app)) app.setHoverCursor(hoverCursor);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // The shift is undone after the children, so the next sibling draws in the same
        // coordinates.
        g.translate(x, y);
        for (UIComponent child : getComponents()) child.draw(app, g);
        g.translate(-x, -y);
    }

    protected abstract void render(App app, Graphics g);

    /**
     * @param point in the coordinates of the parent
     */
    public boolean isPointOver(Point point) {
        // Rectangle.contains counts the left and top edges but not the right and bottom: x 0 with
        // width 100 covers 0 to 99.
        return new Rectangle(x, y, width, height).contains(point);
    }

    public boolean isHover(App app) {
        Point point = app.getMouse().getPosition();
        // Subtracts each ancestor's offset to reach this component's parent coordinates. Under a
        // parent at (100, 50), a mouse at (130, 70) becomes (30, 20).
        for (UIComponent c = parent; c != null; c = c.parent) point.translate(-c.x, -c.y);
        return isPointOver(point);
    }

    @Override
    public void addComponents(@NotNull UIComponent... components) {
        // A component added to a second parent keeps only the last link for hover, though both
        // child lists hold it.
        for (UIComponent component : components) component.parent = this;
        children.addComponents(components);
    }

    @Override
    public void clearComponents() {
        children.clearComponents();
    }

    @Override
    public @Unmodifiable Collection<UIComponent> getComponents() {
        return children.getComponents();
    }

    @Override
    public @Nullable UIComponent getComponent(long id) {
        return children.getComponent(id);
    }

    @Override
    public void removeComponent(long id) {
        children.removeComponent(id);
    }

    public long getId() {
        return id;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
