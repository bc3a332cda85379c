/*
 * An outline of a cable tie as an eight-point polygon: a 40×40 head with a strip 20 wide hanging
 * centered below it. The strip is 150 long, or 100 long if the tie is shorted. Every move rebuilds
 * the points from the stored top-left corner. A static counter gives each instance its own number,
 * which is used for equality.
 */
package de.evtarex.cableties.legacy;

import java.awt.Polygon;

public class CableTie extends Polygon {

    private final static int headWidth = 40;
    private final static int headHeight = 40;

    private final static int stringWidth = 20;
    private final static int stringHeight = 150;
    private final static int shortStringHeight = 100;
    private static long nextId = 0;

    private final boolean shorted;
    /**
     * Equality comes from the creation number, not the shape, so a moved tie still equals itself
     * and no other tie.
     */
    private final long id;

    private int x;
    private int y;


    public CableTie(int x, int y, boolean shorted) {
        this.shorted = shorted;
        this.id = nextId++;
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
        // reset() drops the polygon's cached bounds, so contains and getBounds use the rebuilt
        // points instead of the old shape.
        reset();
        this.xpoints = new int[]{x, x + headWidth, x + headWidth, x + headWidth -stringWidth/2, x + headWidth - stringWidth/2, x + stringWidth/2, x + stringWidth/2, x};
        // With y 150, a long strip ends at 150+40+150 = 340 and a short one at 290.
        this.ypoints = new int[]{y, y, y + headHeight, y + headHeight, y + headHeight + (shorted ? shortStringHeight : stringHeight), y + headHeight + (shorted ? shortStringHeight : stringHeight), y + headHeight, y + headHeight};
        this.npoints = 8;
    }

    public boolean isShorted() {
        return shorted;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof CableTie ct) && ct.id == id;
    }
}
