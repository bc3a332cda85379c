/*
 * Starts a 400 by 400 window titled Test whose canvas holds one editable label at 50, 50, filtered
 * for long values.
 */
package de.evtarex.jui;

import de.evtarex.jui.component.UILabel;

public class Test extends UICanvas {

    public static void main(String[] args)
    {
        App app = new AppBuilder().setSize(400, 400).setTitle("Test").build();
        app.setCanvas(new Test());
    }

    public Test() {
        UILabel<?> l = new UILabel<>(50, 50, "Test", UILabel.Filter.forLong());
        l.setEditable(true);
        this.addComponents(l);
    }

}
