/*
 * Start screen where the player count is chosen and a round is started. A fixed label reads
 * "Spieler: ", an editable label holds the count, and minus, plus and play buttons act on it; they
 * are also bound to Down, Up and Enter. The count label's text is the source of truth: a task
 * copies its value into AppMain on every run, and the buttons only rewrite that text. The play
 * button resets the PlayCanvas built in the constructor and switches to it.
 */
package de.evtarex.canvas;

import de.evtarex.AppMain;
import de.evtarex.component.Label;
import de.evtarex.jui.UICanvas;
import de.evtarex.jui.component.UIButton;
import de.evtarex.jui.component.UILabel;
import de.evtarex.jui.input.Shortcut;

import java.awt.Color;
import java.awt.event.KeyEvent;

public class MainCanvas extends UICanvas {

    /**
     * Upper bound of the count, used by the label filter and the plus button; the lower bound is
     * 1.
     */
    private static final int maxNum = 99;

    private final UILabel<String> label;
    private final UILabel<Integer> labelCount;
    private final UIButton lowerButton, heigherButton;
    private final UIButton playButton;
    private final PlayCanvas playCanvas;

    public MainCanvas(AppMain app) {
        app.clearTasks();

        // The PlayCanvas built here clears tasks again and then registers its own task, which
        // stays in the list alongside the count task added below.
        playCanvas = new PlayCanvas(app);
        label = new UILabel<>(170, 100, "Spieler: ", UILabel.Filter.forString());
        label.setColor(Color.WHITE);
        label.setEditable(false);
        label.setFont(label.getFont().deriveFont(30f));

        // map returns -1 for text that does not parse, so such text is rejected.
        labelCount = new UILabel<>(280, 100, "3", new UILabel.Filter<>() {
            @Override
            public boolean filter(String text, char character) {
                // An edit is accepted only if the string filter accepts it and the text parses to
                // 1..99. For example, "0", "100" and "x" (mapped to -1) all fail.
                int count = map(text);
                return UILabel.Filter.forString().filter(text, character)
                        && count > 0 && count <= MainCanvas.maxNum;
            }

            @Override
            public Integer map(String text) {
                try {
                    return UILabel.Filter.forInteger().map(text);
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        });
        labelCount.setColor(Color.WHITE);
        labelCount.setFont(label.getFont());
        labelCount.setEditable(true);
        addComponents(label, labelCount);
        // On every run this copies the parsed label value into AppMain.players; with valid text
        // the value is 1 to 99.
        app.getApp().runTask(c -> app.setPlayers(this.labelCount.getValue()));

        addComponents(lowerButton = new UIButton(170, 200, 50, 50, (ui, e) -> {
            // Only the label text changes here; players follows on the next task run. Example:
            // players 3 gives text "2", and players then becomes 2. At 1 the click does nothing.
            if (app.getPlayers() > 1) this.labelCount.setText(String.valueOf(app.getPlayers()-1));
        }));

        addComponents(heigherButton = new UIButton(270, 200, 50, 50, (ui, e) -> {
            // Mirrors the minus button: at 99 the click is ignored.
            if (app.getPlayers() < MainCanvas.maxNum) this.labelCount.setText(String.valueOf(app.getPlayers()+1));
        }));

        this.lowerButton.addComponents(new Label(19, 33, 50, 50, "-").setColor(Color.WHITE).setSize(30));
        this.heigherButton.addComponents(new Label(17, 35, 50, 50, "+").setColor(Color.WHITE).setSize(30));

        this.lowerButton.addShortcut(Shortcut.ofKeyboard(KeyEvent.VK_DOWN));
        this.heigherButton.addShortcut(Shortcut.ofKeyboard(KeyEvent.VK_UP));

        addComponents(playButton = new UIButton(190, 300, 100, 50, (ui, e) -> {
            // rebuild sets shorted back to -1, so PlayCanvas's task lays out a new row for the
            // current player count on its next run.
            playCanvas.rebuild();
            app.getApp().setCanvas(playCanvas);
        }));
        this.playButton.addShortcut(Shortcut.ofKeyboard(KeyEvent.VK_ENTER));
        this.playButton.addComponents(new Label(13, 30, 100, 50, "Spielen").setColor(Color.WHITE).setSize(20));

    }

}
