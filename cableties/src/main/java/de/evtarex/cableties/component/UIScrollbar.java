/*
 * A horizontal scrollbar drawn as a rounded gray track holding a dark thumb 100 pixels wide. While
 * mouse button 1 is held after a press on the thumb, the thumb follows the mouse inside the track.
 * Its position maps linearly onto minValue..maxValue, and the callback receives the change in
 * value. The drag state lives only in xEnter, which is set on a press over the thumb and cleared
 * on release.
 */
package de.evtarex.cableties.component;

import de.evtarex.component.Rect;
import de.evtarex.jui.App;
import de.evtarex.jui.component.UIComponent;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.function.Consumer;

public class UIScrollbar extends UIComponent {

    private final int minValue;
    private final int maxValue;
    private int value;

    private final Rect rect;

    /**
     * This is the distance from the thumb's left edge to the point where it was grabbed; it is
     * null when no drag is active.
     */
    private Double xEnter = null;
    private final Consumer<Integer> onScroll;


    public UIScrollbar(int x, int y, int width, int height, int minValue, int maxValue, Consumer<Integer> onScroll) {
        super(x, y, width, height);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.onScroll = onScroll;
        value = minValue;

        addComponents(rect = new Rect(0, 0, 100, height, 10, 10));
        rect.setColor(new Color(50, 50, 50));
    }


    @Override
    protected void render(App app, Graphics g) {
        g.setColor(new Color(100, 100, 100));
        g.fillRoundRect(x, y, width, height, 10, 10);
        Point point = app.getMouseInfo().getPosition();
        // The mouse position is made relative to the track, the same coordinates the child thumb
        // uses.
        point = new Point((int) (point.getX() - x), (int) (point.getY() - y));

        if (xEnter == null) {
            if (app.getMouse().isPressed(1)) {
                if (rect.isPointOver(point)) {
                    xEnter = point.getX() - rect.getX();
                }
            }
        }
        else {
            if (!app.getMouse().isPressed(1)) {
                xEnter = null;
            }
            else {
                // Keeping the grab offset stops the thumb from jumping to the cursor, and the
                // clamp limits its x to 0..width-100.
                rect.setX(Math.min(Math.max((int) (point.getX() - xEnter), 0), width - rect.getWidth()));
                int before = value;
                // For example, with width 300, min 0, max 10 and the thumb at x 100, this gives
                // 100/200*10 = 5.
                value = (int) Math.round(1d * rect.getX() / (width - rect.getWidth()) * (maxValue - minValue) + minValue);
                // The callback receives the delta, which is 0 on held frames where the thumb did
                // not move.
                onScroll.accept(value - before);
            }
        }
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getValue() {
        return value;
    }
}
