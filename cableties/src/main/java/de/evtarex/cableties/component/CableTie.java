package de.evtarex.cableties.component;

import de.evtarex.cableties.canvas.PlayCanvas;

/**
 * The tie of the first version on this version's PlayCanvas. In the second round the first tie
 * pulled to the top ends the round, whichever it is.
 */
public class CableTie extends de.evtarex.component.CableTie {

    private final boolean shorted;
    private final PlayCanvas canvas;
    private boolean pulled = false;

    public CableTie(int x, int y, boolean shorted, PlayCanvas canvas) {
        super(x, y, shorted, null);
        this.shorted = shorted;
        this.canvas = canvas;
    }

    @Override
    protected void pulled() {
        this.pulled = true;
        if (this.shorted || this.canvas.isSecondRound()) {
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

    public boolean isShorted() {
        return shorted;
    }

    /**
     * Whether the tie was pulled to the top.
     */
    public boolean isPulled() {
        return pulled;
    }
}
