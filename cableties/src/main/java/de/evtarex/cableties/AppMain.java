/*
 * Starts the Swing window of a cable-tie drawing game and holds the state its canvases share: the
 * player count, the update flag and the main canvas. The constructor loads the icon and builds the
 * App. It then reaches the App's JFrame through reflection, so that closing the window hides it
 * into the system tray and a tray click brings it back. Finally it installs MainCanvas and a
 * per-frame task for a hidden mode. clearTasks empties the App's task list by reflection, and both
 * canvases call it before adding their own tasks.
 */
package de.evtarex.cableties;

import de.evtarex.cableties.canvas.MainCanvas;
import de.evtarex.jresource.ResourceManager;
import de.evtarex.jui.App;
import de.evtarex.jui.AppBuilder;
import de.evtarex.jui.input.Mouse;
import de.evtarex.jui.task.RunnableTask;
import de.evtarex.reflection.entities.ReflectClass;
import de.evtarex.reflection.entities.members.ReflectField;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class AppMain {
    /**
     * Must match the start of the last changelog line, which BuildCheck enforces; Deploy also uses
     * it as the commit message and as the content of the version file.
     */
    public static final String version = "1.1.1 - beta";
    public static final String changelog = """
            1.0.0 -> erste version
            1.0.1 -> schließt sich beim beenden nicht komplett sonder geht in den hintergrund
            1.0.2 -> höher/tiefer knopf kann einzelne schritte nach oben/unten
            1.0.3 -> Spieler anzahl wird beim zurück gehen ins haupt menü übernommen
            1.0.4 -> Changelog hinzugefügt
            1.1.0 -> Runde 2 hinzugefügt
            1.1.1 -> Bug fix: Spiel hängt sich bei neuem spiel nach einem spiel mit 2. runde auf
            1.1.1 - beta -> test
            """;
    /**
     * Used both for the window background and for the solid tray icon image.
     */
    private static final Color color = new Color(4779959);
    private final boolean update;
    private final App app;
    /**
     * Starts at 3; MainCanvas writes the edited count here every frame and reads it back when it
     * is rebuilt, so the number is kept across canvases.
     */
    private int players = 3;
    private final MainCanvas mainCanvas;
    private boolean secretMode = false;
    /**
     * Frame numbers of the latest button-1 click and of a click that followed another within 60
     * frames; -10 stands for no click yet.
     */
    private long lastClick = -10;
    private long previousClick = -10;
    private final Random random;
    public AppMain(boolean update, String version) throws IOException {
        this.update = update;
        ResourceManager rm = ResourceManager.getDefaultManager();
        rm.loadResource("icon.png", "icon");
        BufferedImage iconImage = ImageIO.read(rm.getResource("icon").getInputStream());
        // A blank argument falls back to the built-in version, so the title suffix below is
        // dropped only if that constant is blank too; with no --version the title is "Kabelbinder
        // ziehen - 1.1.1 - beta".
        if(version.isBlank()) version = AppMain.version;
        AppBuilder builder = new AppBuilder()
                .setTitle("Kabelbinder ziehen"+(version.isBlank() ? "" : String.format(" - %s", version)))
                .setSize(500,500)
                .setIcon(iconImage);
        app = builder.build();
        // The App's private field app holds the JFrame; reading it by reflection lets the close
        // behavior and window listener be changed here.
        ReflectClass<App> rc = ReflectClass.getClass(app);
        ReflectField<App,?> rf = rc.getField("app");
        JFrame frame = (JFrame) rf.getValue(app);
        // Hiding instead of disposing keeps the process and its tasks alive after the window is
        // closed.
        frame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        SystemTray tray = SystemTray.getSystemTray();
        TrayIcon ti = new TrayIcon(image(color),"Kabelbinder ziehen");
        // Closing the window moves the app to the system tray
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                try {
                    tray.add(ti);
                    app.setMaxFPS(-3);
                } catch (AWTException ex) {
                    throw new RuntimeException(ex);
                }
            }
        });
        ti.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Reverses windowClosing: shows the window again and takes the icon back out of
                // the tray.
                app.setVisible(true);
                app.setMaxFPS(-2);
                tray.remove(ti);
            }
        });
        app.setBackgroundColor(color);
        // The MainCanvas constructor empties the task list before the task below is added, so that
        // task is not lost at this point.
        app.setCanvas(mainCanvas = new MainCanvas(this));
        random = new Random();
        app.runTask(currentApp -> {
            // In secret mode the background gets a new random color on every frame.
            if(secretMode) currentApp.setBackgroundColor(new Color(random.nextInt()));
            Mouse mouse = currentApp.getMouse();
            long curr = currentApp.getCurrentFrame();
            // two clicks with button 1 followed by a click with button 3 within 60 frames toggle the secret mode
            if(mouse.isClicked(3) && curr - lastClick < 60 && curr - previousClick < 60) secretMode = !secretMode;
            if(mouse.isClicked(1)) {
                // A second button-1 click within 60 frames of the first sets previousClick; clicks
                // at frames 100 and 130 set both fields to 130, so a button-3 click at frame 150
                // passes both checks above.
                if(curr - lastClick < 60) previousClick = curr;
                lastClick = curr;
            }
        });
    }

    public boolean hasUpdate() {
        return update;
    }

    public void clearTasks() {
        clearTasks(app);
    }

    // Clears the task list of the underlying app via reflection
    public static <D extends App> void clearTasks(D app) {
        // The object in App's field app is the same one the constructor casts to JFrame; its tasks
        // field is read and cleared in place, with an unchecked cast to a list of RunnableTask.
        ReflectField<D,?> rf = ReflectClass.getClass(app).getField("app");
        Object obj = rf.getValue(app);
        List<RunnableTask> l = (List<RunnableTask>) ReflectClass.getClass(obj).getField("tasks").getValue(obj);
        l.clear();
    }

    public void setPlayers(int players) {
        this.players = players;
    }

    public int getPlayers() {
        return players;
    }

    public App getApp() {
        return app;
    }

    public MainCanvas getMainCanvas() {
        return mainCanvas;
    }

    /**
     * Draws a solid 100x100 square for the tray icon. An opaque color gets an RGB buffer and a
     * translucent one gets ARGB so its alpha is kept; the int-built constant color is opaque.
     */
    private static BufferedImage image(Color color) {
        BufferedImage result = new BufferedImage(100, 100,
                (color.getAlpha() == 255) ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);

        Graphics2D g2d = result.createGraphics();
        g2d.setColor(color);
        g2d.fillRect(0, 0, result.getWidth(), result.getHeight());
        g2d.dispose();
        return result;
    }
}
