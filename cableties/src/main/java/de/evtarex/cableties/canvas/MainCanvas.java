/*
 * Builds the start screen: a player count that can be edited and is limited to 1..99, minus and
 * plus buttons with arrow-key shortcuts, a two-rounds checkbox, and a play button. It also has a
 * changelog button and, when AppMain reports an update, an update button. A per-frame task copies
 * the edited count into AppMain, so the buttons only change the label text and the count reaches
 * AppMain on the next task run. PlayCanvas gets this canvas and reads hasSecondRound when a round
 * ends.
 */
package de.evtarex.cableties.canvas;

import de.evtarex.cableties.AppMain;
import de.evtarex.cableties.component.Checkbox;
import de.evtarex.component.Label;
import de.evtarex.jui.UICanvas;
import de.evtarex.jui.component.UIButton;
import de.evtarex.jui.component.UICheckbox;
import de.evtarex.jui.component.UILabel;
import de.evtarex.jui.input.Shortcut;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class MainCanvas extends UICanvas {
    private static final int maxNum = 99;
    private static final File tmp = new File(System.getProperty("java.io.tmpdir"));
    private final UILabel<String> label;
    private final UILabel<Integer> labelCount;
    private final UIButton lowerButton;
    private final UIButton heigherButton;
    private final UIButton playButton;
    private final UIButton changelogButton;
    private final UICheckbox secondRoundCheckbox;

    public MainCanvas(AppMain app) {
        // Empties the app's task list first, before this canvas adds its own task below.
        app.clearTasks();
        this.label = new UILabel<>(170, 100, "Spieler: ", UILabel.Filter.forString());
        label.setColor(Color.WHITE);
        label.setEditable(false);
        label.setFont(label.getFont().deriveFont(30f));
        // Starts from AppMain's stored count, which keeps the number when returning from
        // PlayCanvas.
        this.labelCount = new UILabel<>(280, 100, String.valueOf(app.getPlayers()), new UILabel.Filter<Integer>() {

            @Override
            public boolean filter(String s, char character) {
                // Text that does not parse maps to -1 and fails m > 0; "0" and "100" fail the
                // range check, while "42" passes if the string filter also accepts the character.
                int m = map(s);
                return UILabel.Filter.forString().filter(s, character) && m > 0 && m <= maxNum;
            }

            @Override
            public Integer map(String s) {
                try {
                    return UILabel.Filter.forInteger().map(s);
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        });
        labelCount.setColor(Color.WHITE);
        labelCount.setFont(label.getFont());
        labelCount.setEditable(true);
        addComponents(label, labelCount);
        // Runs every frame, so AppMain's count follows the label's current value.
        app.getApp().runTask(currentApp -> app.setPlayers(labelCount.getValue()));

        addComponents(lowerButton = new UIButton(170, 200, 50, 50, (currentApp, event) -> {
            // Changes only the label text, and the task above moves the new value into AppMain; at
            // 1 the minus button does nothing.
            if(app.getPlayers() > 1) labelCount.setText(String.valueOf(app.getPlayers()-1));
        }));
        addComponents(heigherButton = new UIButton(270, 200, 50, 50, (currentApp, event) -> {
            // At maxNum the plus button does nothing, matching the label filter's upper bound.
            if(app.getPlayers() < maxNum) labelCount.setText(String.valueOf(app.getPlayers()+1));
        }));

        lowerButton.addComponents(new Label(19, 33, 50, 50, "-").setColor(Color.WHITE).setSize(30));
        heigherButton.addComponents(new Label(17, 35, 50, 50, "+").setColor(Color.WHITE).setSize(30));
        lowerButton.addShortcut(Shortcut.ofKeyboard(KeyEvent.VK_DOWN));
        heigherButton.addShortcut(Shortcut.ofKeyboard(KeyEvent.VK_UP));
        // Passes this canvas so that PlayCanvas can read the checkbox state when a round ends.
        addComponents(playButton = new UIButton(190, 300, 100, 50,
                (currentApp, event) -> app.getApp().setCanvas(new PlayCanvas(app, this, false))));
        playButton.addShortcut(Shortcut.ofKeyboard(KeyEvent.VK_ENTER));
        playButton.addComponents(new Label(13, 30, 100, 50, "Spielen").setColor(Color.WHITE).setSize(20));
        addComponents(secondRoundCheckbox = new Checkbox(180, 150, 25, 25));
        secondRoundCheckbox.addComponents(new Label(40, 18, 15, 50, "2 Runden").setColor(Color.BLACK).setSize(16));
        addComponents(changelogButton = new UIButton(15, 10, 80, 20,
                (currentApp, event) -> openChangelog()));
        changelogButton.addComponents(new Label(8, 13, 70, 7, "Changelog").setColor(Color.WHITE));
        if(app.hasUpdate()) {
            UIButton updateButton;
            // Exits the whole process with status 385.
            addComponents(updateButton = new UIButton(40, 10, 50, 14, (currentApp, event) -> System.exit(385)),
                    new Label(100, 40, 100, 40, "Update verfügbar").setColor(Color.WHITE).setSize(20));
            updateButton.addComponents(new Label(8, 10, 10, 40, "Update").setColor(Color.WHITE).setSize(10));
        }
    }

    private void openChangelog() {
        // A random UUID name gives each opening its own file in the temp directory.
        File file = new File(tmp, UUID.randomUUID()+".txt");
        try(FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(AppMain.changelog.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
            // If writing fails, nothing is opened.
            return;
        }
        try {
            // Opens the file with the desktop's edit action; only when that succeeds is the file
            // marked for deletion when the JVM exits.
            Desktop.getDesktop().edit(file);
            file.deleteOnExit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean hasSecondRound() {
        // PlayCanvas reads this when a round finishes, not when the round starts.
        return secondRoundCheckbox.isPressed();
    }
}
