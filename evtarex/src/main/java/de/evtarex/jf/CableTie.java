/*
 * Models a cable tie as an eight-point polygon: a 40 by 40 head with a 20-wide strip hanging below
 * it, 150 long or 100 when shorted. The constructor and both setters rebuild the inherited point
 * arrays from x and y, so drawing and hit tests follow the current position.
 */
package de.evtarex.jf;

import java.awt.Polygon;

public class CableTie extends Polygon {

    private static final int headWidth = 40;
    private static final int headHeight = 40;

    private static final int stringWidth = 20;
    private static final int stringHeight = 150;

    private static final int shortStringHeight = 100;

    /**
     * One counter shared by every tie, handing each new tie the next id in creation order.
     */
    private static long nextId = 0;

    private final boolean shorted;
    private final long id;

    private int x;
    private int y;

    public CableTie(int x, int y, boolean shorted){
        this.shorted = shorted;
        // Equality uses the creation number, not position, so a tie moved by setY still equals
        // itself and no other tie.
        this.id = nextId++;
        this.x = x;
        this.y = y;

        this.build();
    }

    public void setX(int x){
        this.x = x;
        this.build();
    }

    public void setY(int y){
        this.y = y;
        this.build();
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Calling reset first drops the cached bounds so contains sees the new outline; at x 20, y 150
     * unshorted, the strip spans x 30 to 50 and ends at y 150 + 40 + 150 = 340.
     */
    private void build(){
        this.reset();
        this.xpoints = new int[]{ x, x + CableTie.headWidth, x + CableTie.headWidth, x + CableTie.headWidth - 10, x + CableTie.headWidth - 10, x + 10, x + 10, x};
        this.ypoints = new int[]{ y, y, y + CableTie.headHeight, y + CableTie.headHeight, y + CableTie.headHeight + (shorted ? CableTie.shortStringHeight : CableTie.stringHeight), y + CableTie.headHeight + (shorted ? CableTie.shortStringHeight : CableTie.stringHeight), y + CableTie.headHeight, y + CableTie.headHeight};
        this.npoints = 8;
    }

    public boolean isShorted(){
        return shorted;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CableTie ct && ct.id == this.id;
    }
}
