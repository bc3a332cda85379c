/*
 * Fluent builder for a UI component: each setter returns the builder, and build produces the
 * component.
 */
package de.evtarex.jui.component;

import de.evtarex.jui.cursor.Cursor;

public interface ComponentBuilder<T extends UIComponent> {

    ComponentBuilder<T> setHoverCursor(Cursor cursor);

    ComponentBuilder<T> addComponent(UIComponent component);

    T build();

}
