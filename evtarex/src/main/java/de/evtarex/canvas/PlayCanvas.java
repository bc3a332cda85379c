/*
 * Game screen showing a row of cable ties, one per player, of which one randomly chosen tie is
 * short. A task registered in the constructor builds the row whenever shorted is -1. The same task
 * drains ties queued by remove() from both the list and the canvas, and shows a message once
 * finished is set. CableTie calls remove() for a long tie and setFinished(true) for the short one.
 * rebuild() takes the row, box and message off the canvas and resets shorted, so the next run
 * builds a fresh row.
 */
package de.evtarex.canvas;

import de.evtarex.AppMain;
import de.evtarex.component.CableTie;
import de.evtarex.component.Label;
import de.evtarex.component.Rect;
import de.evtarex.jui.UICanvas;
import de.evtarex.jui.component.UIButton;

import java.awt.Color;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Random;

public class PlayCanvas extends UICanvas {
    private static final Random random = new Random();

    private final AppMain app;

    /**
     * Index of the short tie, or -1 when the row must be built on the next task run.
     */
    private int shorted = -1;
    private final List<CableTie> ties = new ArrayList<>();
    /**
     * Ties waiting to be taken off; remove() fills it and only the task empties it.
     */
    private final Deque<CableTie> markedForRemove = new ArrayDeque<>();

    private boolean finished = false;
    /**
     * Component id of the box, or -1 when no box is on the canvas.
     */
    private long boxId = -1L;

    private Label finishedLabel = null;

    public PlayCanvas(AppMain app) {
        this.app = app;
        app.clearTasks();

        // Each click builds a new MainCanvas, which clears the tasks and creates its own
        // PlayCanvas.
        UIButton backButton = new UIButton(20,20, 50, 50, (ui, e) -> ui.setCanvas(new MainCanvas(app)));
        addComponents(backButton);
        backButton.addComponents(new Label(10, 32, 50, 50, "←").setColor(Color.WHITE).setSize(30));

        app.getApp().runTask(uiApp -> {
            while (!this.markedForRemove.isEmpty()) {
                CableTie ct;
                this.ties.remove(ct = this.markedForRemove.remove());
                removeComponent(ct.getId());
            }

            if (this.shorted == -1) {
                int players = this.app.getPlayers();
                // Picks an index from 0 to players-1, so players must be at least 1 because
                // nextInt(0) throws. Example: 3 players place ties at x 20, 80 and 140, all at y
                // 200.
                this.shorted = random.nextInt(players);
                int x = 20;
                for (int i = 0; i < players; i++) {
                    CableTie ct;
                    this.ties.add(ct = new CableTie(x, 200, shorted == i, this));
                    addComponents(ct);
                    x += 60;
                }
                // Box 5000 wide starting at y 280; its id is kept so rebuild can remove it.
                Rect rect = new Rect(0, 280, 5000, 200).setColor(new Color(267_033));
                boxId = rect.getId();
                addComponents(rect);

                addComponents(finishedLabel = new Label(80, 380, 100, 30, ""));
                finishedLabel.setSize(40).setColor(new Color(200, 200, 200));

            }

            // The label stays empty until finished is true; after that its text is set on every
            // run.
            if (this.finished && this.finishedLabel != null) finishedLabel.setText("Kurzer gezogen!!!");
        });

    }

    public void rebuild() {
        this.ties.forEach(c -> removeComponent(c.getId()));
        this.ties.clear();
        // Guards against removing a box before the first build.
        if (this.boxId != -1) {
            removeComponent(this.boxId);
            this.boxId = -1;
        }
        // The finishedLabel reference is kept, and the next build replaces it with a new label.
        if (this.finishedLabel != null)
            removeComponent(this.finishedLabel.getId());
        this.shorted = -1;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Only queues the tie; it leaves the list and the canvas on the next task run.
     */
    public void remove(CableTie ct) {
        this.markedForRemove.add(ct);
    }

}
