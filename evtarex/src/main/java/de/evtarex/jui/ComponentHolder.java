/*
 * Declares a container of UI components addressed by long ids: add several at once, look one up
 * (possibly null), remove by id, clear all, or read an unmodifiable view.
 */
package de.evtarex.jui;

import de.evtarex.jui.component.UIComponent;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

public interface ComponentHolder {

    void addComponents(@NotNull UIComponent... components);

    void clearComponents();

    @Unmodifiable
    Collection<UIComponent> getComponents();

    @Nullable UIComponent getComponent(long id);

    void removeComponent(long id);
}
