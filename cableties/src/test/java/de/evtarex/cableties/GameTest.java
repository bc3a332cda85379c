/*
 * Drives the whole game through its window with the UiTest helpers. Each test builds an AppMain
 * and waits until its App is shown. It then clicks, types and waits for frames while checking menu
 * texts, canvases, cable ties, files, the tray and screen pixels. After every test the tray icons
 * are removed and the window is disposed, so leftovers never reach the next test.
 */
package de.evtarex.cableties;

import static de.evtarex.jui.UiTest.*;
import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import de.evtarex.cableties.canvas.MainCanvas;
import de.evtarex.cableties.canvas.PlayCanvas;
import de.evtarex.cableties.component.CableTie;
import de.evtarex.jui.App;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GameTest {

    /**
     * The screen colour that the update test compares pixels against, to tell an empty spot from a
     * drawn one.
     */
    private static final Color background = new Color(4779959);

    private AppMain main;
    private App app;

    /**
     * The flag is passed to AppMain as its update state. shown waits until the window is visible
     * before any input is sent.
     */
    private void start(boolean update) throws Exception {
        main = new AppMain(update, "");
        app = shown(main.getApp());
    }

    @AfterEach
    void close() {
        // A test that closes the window leaves an icon in the tray. Removing every icon keeps the
        // next test's count at one.
        for (TrayIcon icon : SystemTray.getSystemTray().getTrayIcons()) SystemTray.getSystemTray().remove(icon);
        frame(app).dispose();
    }

    @Test
    void startsWithTitleIconAndMenu() throws Exception {
        start(false);
        assertEquals("Kabelbinder ziehen - 1.1.1 - beta", frame(app).getTitle());
        assertFalse(frame(app).getIconImages().isEmpty());
        assertEquals(List.of("Spieler: ", "3", "-", "+", "Spielen", "2 Runden", "Changelog"), texts(main.getMainCanvas()));

        // Runs the real entry point and finds its window by a title that carries the given
        // version. It is disposed here because close() only handles app.
        Main.main(new String[] {"--version", "2.0"});
        Arrays.stream(Frame.getFrames()).filter(f -> f.getTitle().equals("Kabelbinder ziehen - 2.0")).findFirst()
                .orElseThrow().dispose();
    }

    @Test
    void playerCountStaysWithinOneToNinetyNine() throws Exception {
        start(false);
        type(app, VK_DOWN, VK_DOWN, VK_DOWN, VK_0, VK_0, VK_X);
        assertEquals("10", count());
        type(app, VK_BACK_SPACE, VK_UP, VK_UP, VK_UP, VK_UP, VK_UP, VK_UP, VK_UP, VK_UP, VK_9, VK_UP);
        assertEquals("99", count());
        // The minus and plus buttons sit at these points. Two frames pass so that the plus click
        // reaches getPlayers.
        click(app, 195, 225, 1);
        assertEquals("98", count());
        click(app, 295, 225, 1);
        frames(app, 2);
        assertEquals(99, main.getPlayers());
    }

    @Test
    void playDealsOneShortTieAndShowsWhenItIsPulled() throws Exception {
        start(false);
        type(app, VK_ENTER);
        PlayCanvas play = (PlayCanvas) canvas(app);
        // With 3 players, 3 ties are dealt, exactly one of them short. They may appear over
        // several frames, hence the wait.
        waitFor(() -> ties(play).size() == 3);
        assertEquals(1, ties(play).stream().filter(CableTie::isShorted).count());
        CableTie longTie = ties(play).stream().filter(t -> !t.isShorted()).findFirst().orElseThrow();
        pull(longTie);
        waitFor(() -> ties(play).size() == 2);
        // A pulled long tie leaves the canvas and is expected to end at y 100.
        assertEquals(100, longTie.getY());
        assertFalse(texts(play).contains("Kurzer gezogen!!!"));
        pull(ties(play).stream().filter(CableTie::isShorted).findFirst().orElseThrow());
        waitFor(() -> texts(play).contains("Kurzer gezogen!!!"));
    }

    @Test
    void twoRoundsEndWithWhoPaysAndTheMenuKeepsTheCount() throws Exception {
        start(false);
        // One Up key raises the count from 3 to 4, so the first round deals 4 ties.
        type(app, VK_UP);
        // The first pass pulls the long tie of the second round and the second pass the short one;
        // each ends with its own text.
        for (boolean pullShort : new boolean[] {false, true}) {
            click(app, 192, 162, 1);
            type(app, VK_ENTER);
            PlayCanvas first = (PlayCanvas) canvas(app);
            waitFor(() -> ties(first).size() == 4);
            pull(ties(first).stream().filter(CableTie::isShorted).findFirst().orElseThrow());
            // Pulling the short tie in the first round replaces the canvas with a second-round one
            // that deals 2 ties.
            waitFor(() -> canvas(app) != first);
            PlayCanvas second = (PlayCanvas) canvas(app);
            assertTrue(second.isSecondRound());
            waitFor(() -> ties(second).size() == 2);
            pull(ties(second).stream().filter(t -> t.isShorted() == pullShort).findFirst().orElseThrow());
            waitFor(() -> texts(second).contains(pullShort ? "Du musst Zahlen!!!" : "Du musst laufen!"));
            // This click returns to the menu, whose second text must still be the count 4.
            click(app, 45, 45, 1);
            assertEquals("4", texts(canvas(app)).get(1));
        }
    }

    @Test
    void changelogIsWrittenToATextFile() throws Exception {
        start(false);
        File tmp = new File(System.getProperty("java.io.tmpdir"));
        // Files already in the temp folder are remembered, so only a new text file counts as
        // written by the click.
        Set<File> before = Set.of(tmp.listFiles());
        click(app, 50, 20, 1);
        List<File> written = Arrays.stream(tmp.listFiles())
                .filter(f -> !before.contains(f) && f.getName().endsWith(".txt")).toList();
        assertEquals(1, written.size());
        assertArrayEquals(AppMain.changelog.getBytes(), Files.readAllBytes(written.get(0).toPath()));
        written.get(0).delete();
        frames(app, 3);
    }

    @Test
    void updateButtonEndsTheProgramWithStatus385() throws Exception {
        start(true);
        assertTrue(texts(main.getMainCanvas()).containsAll(List.of("Update verfügbar", "Update")));
        frame(app).dispose();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        int left = (screen.width - 500) / 2;
        int top = (screen.height - 500) / 2;
        // Waits until the disposed window of this JVM no longer shows its background at that
        // point.
        waitFor(() -> !robot.getPixelColor(left + 250, top + 450).equals(background));

        // Exiting with 385 would end this JVM, so the update click goes to a game started in its
        // own process.
        Process game = java(Main.class, "--update").start();
        try {
            // The Update button is drawn over the background once the menu is set.
            waitFor(() -> robot.getPixelColor(left + 250, top + 450).equals(background)
                    && !robot.getPixelColor(left + 65, top + 17).equals(background));
            robot.mouseMove(left + 65, top + 17);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            assertTrue(game.waitFor(20, TimeUnit.SECONDS));
            // System.exit(385); a Linux process status keeps the low eight bits of it.
            assertEquals(385 & 0xFF, game.exitValue());
        } finally {
            game.destroy();
        }
    }

    @Test
    void closingPutsTheGameInTheTrayUntilTheIconIsClicked() throws Exception {
        start(false);
        JFrame frame = frame(app);
        // The closing event is sent on the event thread and waited for, so the asserts see its
        // result.
        SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        assertFalse(frame.isVisible());
        TrayIcon[] icons = SystemTray.getSystemTray().getTrayIcons();
        assertEquals(1, icons.length);
        // While the game sits in the tray, the frame counter must not move for 300 ms.
        long stopped = app.getCurrentFrame();
        robot.delay(300);
        assertEquals(stopped, app.getCurrentFrame());

        // A synthetic click is handed straight to the tray icon's listeners. These must show the
        // window again and remove the icon.
        MouseEvent click = new MouseEvent(frame, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1);
        for (MouseListener listener : icons[0].getMouseListeners()) listener.mouseClicked(click);
        assertTrue(frame.isVisible());
        assertEquals(0, SystemTray.getSystemTray().getTrayIcons().length);
        frames(app, 3);
    }

    @Test
    void secretModeChangesTheBackgroundEveryFrame() throws Exception {
        start(false);
        Container pane = frame(app).getContentPane();
        secretClicks();
        // Three clicks turn the mode on, so the pixel must change within two frames. The next
        // three turn it off, and the colour then stays.
        Color color = pixel(pane, 450, 450);
        frames(app, 2);
        assertNotEquals(color, pixel(pane, 450, 450));

        secretClicks();
        color = pixel(pane, 450, 450);
        frames(app, 3);
        assertEquals(color, pixel(pane, 450, 450));
    }

    private void secretClicks() {
        click(app, 450, 450, 1);
        click(app, 450, 450, 1);
        click(app, 450, 450, 3);
    }

    private String count() {
        // The menu's first text is the label "Spieler: ", so its second is the count.
        return texts((MainCanvas) canvas(app)).get(1);
    }

    private void pull(CableTie tie) {
        // Clicks 20 pixels right of and below the tie's corner, inside the tie.
        click(app, tie.getX() + 20, tie.getY() + 20, 1);
    }

    private static List<CableTie> ties(PlayCanvas play) {
        return play.getComponents().stream().filter(CableTie.class::isInstance).map(CableTie.class::cast).toList();
    }
}
