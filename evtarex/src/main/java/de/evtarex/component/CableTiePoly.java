/*
 * Eight-point outline of a cable tie: a 40 by 40 head with a 20-pixel-wide string centred under
 * it, 150 long, or 100 when shorted. The position lives in x and y, and each change rebuilds the
 * point arrays.
 */
package de.evtarex.component;

import java.awt.Polygon;

public class CableTiePoly extends Polygon {

    public static final int headWidth = 40;
    public static final int headHeight = 40;
    public static final int stringWidth = 20;
    public static final int stringHeight = 150;
    public static final int shortStringHeight = 100;

    private final boolean shorted;
    private final long id;
    private int x;
    private int y;

    public CableTiePoly(int x, int y, boolean shorted) {
        this.shorted = shorted;
        // Equality compares this creation timestamp, so a polygon stays equal to itself across
        // moves.
        this.id = System.nanoTime();
        this.x = x;
        this.y = y;
        build();
    }

    public void setX(int x) {
        this.x = x;
        build();
    }

    public void setY(int y) {
        this.y = y;
        build();
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    private void build() {
        // Polygon.reset clears the cached bounds that contains relies on, so after a move the hit
        // test uses the new position.
        reset();
        // (headWidth-stringWidth)/2 is 10, so the string runs from x+10 to x+30; the points go
        // clockwise on screen from the top-left corner of the head.
        this.xpoints = new int[] {
                x,
                x + headWidth,
                x + headWidth,
                x + headWidth - (headWidth-stringWidth)/2,
                x + headWidth - (headWidth-stringWidth)/2,
                x + (headWidth-stringWidth)/2,
                x + (headWidth-stringWidth)/2,
                x };
        this.ypoints = new int[] {
                y,
                y,
                y + headHeight,
                y + headHeight,
                y + headHeight + (shorted ? shortStringHeight : stringHeight),
                y + headHeight + (shorted ? shortStringHeight : stringHeight),
                y + headHeight,
                y + headHeight};
        // Set after both arrays so that contains and fillPolygon read all eight points.
        this.npoints = 8;
    }

    public boolean isShorted() {
        return this.shorted;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CableTiePoly ct &&
                ct.id == this.id;
    }
}
