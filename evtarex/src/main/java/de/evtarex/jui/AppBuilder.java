/*
 * Collects title, canvas size and icon through chained setters and hands them to a new App in
 * build. The builder keeps its values, so each further build opens another window with the same
 * settings.
 */
package de.evtarex.jui;

import java.awt.image.BufferedImage;

/**
 * Sets up the window of an App; build() shows it.
 */
public class AppBuilder {

    private String title;
    private int width;
    private int height;
    private BufferedImage icon;

    public AppBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * The size of the canvas, without the window's border.
     */
    public AppBuilder setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public AppBuilder setIcon(BufferedImage icon) {
        this.icon = icon;
        return this;
    }

    /**
     * Creates the App, shows its window and starts its frames at the normal rate.
     */
    public App build() {
        // Fields that were never set reach App as null or 0.
        App app = new App(title, width, height, icon);
        app.setVisible(true);
        app.setMaxFPS(-2);
        return app;
    }
}
