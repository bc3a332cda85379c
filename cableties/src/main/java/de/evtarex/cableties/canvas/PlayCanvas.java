/*
 * Runs one draw of cable ties. Its task lays out one tie per player, picks one at random as the
 * short one, and then handles tie removal and the end of the round. remove queues a tie and
 * setFinished flags the end, and the task applies both on its next run. With two rounds enabled on
 * MainCanvas, the first round is followed by a second one with two ties, whose result says who
 * pays and who walks.
 */
package de.evtarex.cableties.canvas;

import de.evtarex.cableties.AppMain;
import de.evtarex.cableties.component.CableTie;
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
    private final MainCanvas canvas;
    private final boolean isSecondRound;
    /**
     * Index of the short tie; -1 means the ties are not laid out yet, which makes the task build
     * them.
     */
    private int shorted = -1;
    private final List<CableTie> ties = new ArrayList<>();
    private final Deque<CableTie> markedForRemove = new ArrayDeque<>();
    private boolean finished = false;
    private long boxId = -1;
    private Label finishedLabel = null;

    public PlayCanvas(AppMain app, MainCanvas canvas, boolean isSecondRound) {
        app.clearTasks();
        this.app = app;
        this.canvas = canvas;
        this.isSecondRound = isSecondRound;
        UIButton backButton;
        addComponents(backButton = new UIButton(20,20,50,50,
                (currentApp, event) -> {
                    // The new MainCanvas reuses AppMain's player count; rebuild then removes this
                    // round's components and resets the round.
                    currentApp.setCanvas(new MainCanvas(app));
                    rebuild();
                }));
        backButton.addComponents(new Label(10,32,50,50,"←").setColor(Color.WHITE).setSize(30));
        app.getApp().runTask(currentApp -> {
            // Queued ties are removed here, at the start of a task run, and not when remove is
            // called.
            while (!markedForRemove.isEmpty()) {
                CableTie ct;
                ties.remove(ct = markedForRemove.remove());
                removeComponent(ct.getId());
            }
            if(shorted == -1) {
                // The second round always uses two ties, whatever the player count.
                int players = isSecondRound ? 2 : app.getPlayers();
                this.shorted = random.nextInt(players);
                int x = 20;
                CableTie ct;
                // Ties sit 60 px apart, starting at x = 20; 3 players give x = 20, 80 and 140, and
                // shorted = 1 makes the middle one short.
                for(int i = 0; i< players; i++, x+= 60) {
                    ties.add(ct = new CableTie(x, 200, shorted == i, this));
                    addComponents(ct);
                }
                Rect rect = new Rect(0, 280, 5000, 200).setColor(new Color(267033));
                // boxId records the strip so that rebuild can remove it later.
                boxId = rect.getId();
                addComponents(rect);
                addComponents(finishedLabel = new Label(80, 380, 100, 30, ""));
                finishedLabel.setSize(40).setColor(new Color(200,200,200));
            }
            if(finished) {
                // finish runs on every task run while finished stays true, as long as the label
                // exists.
                if(finishedLabel != null) finish();
            }
        });
    }

    private void finish() {
        // First of two rounds: switches to a new PlayCanvas for the second round and clears this
        // one.
        if(canvas.hasSecondRound() && !isSecondRound) {
            app.getApp().setCanvas(new PlayCanvas(app, canvas, true));
            rebuild();
        } else if (canvas.hasSecondRound() && isSecondRound) {
            boolean shortPulled = false;
            // The result depends only on whether the short tie is among the pulled ones.
            for(CableTie tie : ties) if(tie.isShorted() && tie.isPulled()) shortPulled = true;
            finishedLabel.setText(shortPulled ? "Du musst Zahlen!!!" : "Du musst laufen!");
            app.clearTasks();
        } else {
            finishedLabel.setText("Kurzer gezogen!!!");
        }
    }

    public void rebuild() {
        // Removes every component this round added and sets shorted back to -1, so a task that is
        // still running would lay the ties out again.
        ties.forEach(c -> removeComponent(c.getId()));
        ties.clear();
        if(boxId != -1) {
            removeComponent(boxId);
            boxId = -1;
        }
        if(finishedLabel != null) removeComponent(finishedLabel.getId());
        shorted = -1;
    }

    public boolean isSecondRound() {
        return isSecondRound;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    public void remove(CableTie ct) {
        markedForRemove.add(ct);
    }
}
