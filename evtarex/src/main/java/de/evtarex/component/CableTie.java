/*
 * A cable tie component that moves itself upward once clicked and reports to its PlayCanvas when
 * it reaches the top. Its outline and hit test come from a CableTiePoly, which the setX and setY
 * overrides keep at the same position. Each render checks for a click on the tie and moves it up
 * one pixel per render while it is moving. It then draws the outline, an inner head square and
 * ridges along the string.
 */
package de.evtarex.component;

import de.evtarex.canvas.PlayCanvas;
import de.evtarex.jui.App;
import de.evtarex.jui.component.UIComponent;
import de.evtarex.jui.cursor.Cursor;
import de.evtarex.jui.input.Mouse;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public class CableTie extends UIComponent {

    private final CableTiePoly polygon;
    private final PlayCanvas canvas;
    private boolean move = false;

    public CableTie(int x, int y, boolean shorted, PlayCanvas canvas) {
        // The bounds always use the long string height, so a short tie's component box is 40 by
        // 190 like all the others.
        super(x, y,
                CableTiePoly.headWidth, CableTiePoly.headHeight + CableTiePoly.stringHeight,
                Cursor.getCursor(Cursor.HAND_CURSOR));
        this.polygon = new CableTiePoly(x, y, shorted);
        this.canvas = canvas;
    }

    @Override
    public void setX(int x) {
        super.setX(x);
        this.polygon.setX(x);
    }

    @Override
    public void setY(int y) {
        super.setY(y);
        this.polygon.setY(y);
    }

    @Override
    public boolean isPointOver(Point point) {
        try {
            // The hit test follows the outline, so clicks beside the narrow string miss; the
            // caught exception is reported as no hit.
            return this.polygon.contains(point);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    protected void render(App app, Graphics g) {
        Mouse mouse = app.getMouse();
        // Buttons 1 and 3 both start the pull, and once set, move stays true until the top is
        // reached.
        if (isHover(app) && (mouse.isClicked(1) || mouse.isClicked(3)))
            this.move = true;

        if (this.move) {
            // From y 200 the tie takes 100 renders to reach 100, and the render after that calls
            // pulled.
            if (getY() <= 100) {
                this.move = false;
                pulled();
            } else setY(getY() - 1);
        }

        g.setColor(Color.WHITE);
        g.fillPolygon(this.polygon);

        g.setColor(new Color(230, 230, 230));
        int x = 8, y = 8;

        // An inset of 8 on each side gives a 24 by 24 square inside the 40 by 40 head.
        g.fillRect(getX() + x, getY() + y, CableTiePoly.headWidth - x*2, CableTiePoly.headHeight - y*2);

        int stringHeight =  this.polygon.isShorted() ? CableTiePoly.shortStringHeight : CableTiePoly.stringHeight;

        int stop = getY()+CableTiePoly.headHeight + stringHeight;
        g.setColor(new Color(220, 220, 220));
        // Ridges are drawn every 5 pixels from 5 below the head to the string end, from x+16 to
        // x+24 inside the string that spans x+10 to x+30. A long string gets 29 ridges and a short
        // one 19.
        for (y = getY() + CableTiePoly.headHeight + 5; y < stop; y += 5) {
            g.drawLine(
                    getX()+10 + 6, y,
                    getX()+CableTiePoly.headWidth - 10 - 6, y);
        }

    }

    /**
     * Called once the tie reaches the top. The short tie marks the round finished. Any other tie
     * pauses one second and is then queued for removal.
     */
    protected void pulled() {
        if (this.polygon.isShorted()) {
            this.canvas.setFinished(true);
        } else {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            this.canvas.remove(this);
        }
    }
}
