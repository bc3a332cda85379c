/*
 * Builds the window, its tray behaviour and a per-frame click watcher, then hands drawing to
 * MainCanvas, which receives this object so canvases can read and set the player count and reach
 * the App. The constructor loads the icon, builds the App, and reaches the JFrame through
 * reflection on a field named app. It then wires a close-to-tray listener and a
 * tray-click-to-restore listener. clearTasks uses the same reflection to empty the App's task
 * list, and the canvases call it in their constructors before they register their own tasks.
 */
package de.evtarex;

import de.evtarex.canvas.MainCanvas;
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
     * Built from a packed RGB integer, so its alpha is 255; it is used for the window background
     * and the tray icon square.
     */
    private static final Color color = new Color(4_779_959);
    private final App app;
    /**
     * Starts at 3 to match the initial text of the count label in MainCanvas, whose task
     * overwrites it on every run.
     */
    private int players = 3;

    private final MainCanvas mainCanvas;
    private boolean secretMode = false;
    /**
     * Frame numbers of the last left click and of the last left click that came within 60 frames
     * of the one before it.
     */
    private long lastClick = -10;
    private long previousClick = -10;
    private final Random random;

    public AppMain() throws IOException {

        ResourceManager resources = ResourceManager.getDefaultManager();
        resources.loadResource("icon.png", "icon");
        BufferedImage iconImage = ImageIO.read(resources.getResource("icon").getInputStream());

        this.app = new AppBuilder().setTitle("Kabelbinder ziehen")
                .setSize(500, 500)
                .setIcon(iconImage)
        .build();

        ReflectClass<App> appClass =  ReflectClass.getClass(this.app);
        ReflectField<App, ?> rf = appClass.getField("app");

        // Reads the field named app from the App instance and casts it to JFrame; the cast throws
        // ClassCastException if that field holds another type.
        JFrame frame = (JFrame) rf.getValue(app);
        // HIDE_ON_CLOSE keeps the App running when the window is closed, and the listener below
        // then puts the icon in the tray.
        frame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        SystemTray tray = SystemTray.getSystemTray();
        TrayIcon trayIcon = new TrayIcon(image(color), "Kabelbinder ziehen");
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                try {
                    tray.add(trayIcon);
                    app.setMaxFPS(-3);
                } catch (AWTException ex) {
                    // SystemTray.add throws AWTException when no system tray is present; it is
                    // rethrown unchecked because windowClosing cannot declare it.
                    throw new RuntimeException(ex);
                }
            }
        });
        trayIcon.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                app.setVisible(true);
                app.setMaxFPS(-2);
                // Removing the icon lets the next close add it again, since SystemTray.add rejects
                // an icon that is already added.
                tray.remove(trayIcon);
            }
        });

        this.app.setBackgroundColor(color);
        // MainCanvas's constructor calls clearTasks, and because that happens here, before the
        // task below is registered, the task survives startup.
        this.app.setCanvas(this.mainCanvas = new MainCanvas(this));

        random = new Random();

        // Example in frames: left clicks at 100 and 130 leave lastClick and previousClick both at
        // 130, because 130 - 100 < 60. A right click at 150 is then within 60 frames of both, so
        // it toggles secretMode. The right-click test runs before the left-click update, so a left
        // click in the same frame is not yet counted.
        this.app.runTask(uiApp -> {
            // Color(int) ignores the alpha bits of random.nextInt(), so every background chosen
            // here is opaque.
            if (secretMode) uiApp.setBackgroundColor(new Color(random.nextInt()));

            Mouse mouse = uiApp.getMouse();
            long curr = uiApp.getCurrentFrame();

            // two quick left clicks followed by a right click toggle the secret mode
            if (mouse.isClicked(3) && curr-lastClick < 60 && curr - previousClick < 60)
                secretMode = !secretMode;

            if (mouse.isClicked(1)) {
                // previousClick moves only when this click follows the last one within 60 frames,
                // which marks the second click of a quick pair.
                if (curr - lastClick < 60) previousClick = curr;
                lastClick = curr;
            }

        });

    }

    public void clearTasks() {
        clearTasks(this.app);
    }

    /**
     * Reads field app of the given App, then field tasks of that object, casts it unchecked to a
     * list of RunnableTask and empties it.
     */
    public static <D extends App> void clearTasks(D app) {
        ReflectField<D, ?> rf = ReflectClass.getClass(app).getField("app");
        Object obj = rf.getValue(app);
        List<RunnableTask> tasks = (List<RunnableTask>) ReflectClass.getClass(obj).getField("tasks").getValue(obj);
        tasks.clear();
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
     * Fills a 100 by 100 image entirely with the colour; the result is used as the tray icon.
     */
    private static BufferedImage image(Color color) {
        BufferedImage result = new BufferedImage(
                100,
                100,

                // Determine if the image has transparent background for its transparency mode.
                (color.getAlpha() == 255 ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB)
        );

        Graphics2D g2d = result.createGraphics();
        g2d.setColor(color);
        g2d.fillRect(0, 0, result.getWidth(), result.getHeight());
        g2d.dispose();

        return result;
    }

}
