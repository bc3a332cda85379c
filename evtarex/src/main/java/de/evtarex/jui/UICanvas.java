/*
 * Holds top-level components in a copy-on-write list; lookups and removals by id walk that list.
 * Unlike UIComponent.addComponents, adding here sets no parent, so these components test hover
 * against the raw mouse position.
 */
package de.evtarex.jui;

import de.evtarex.jui.component.UIComponent;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

/**
 * What an App shows: its components, drawn in the order they were added. Components may be added
 * and removed while a frame draws them.
 */
public class UICanvas implements ComponentHolder {

    private final List<UIComponent> components = new CopyOnWriteArrayList<>();

    @Override
    public void addComponents(@NotNull UIComponent... components) {
        this.components.addAll(Arrays.asList(components));
    }

    @Override
    public void clearComponents() {
        components.clear();
    }

    @Override
    public @Unmodifiable Collection<UIComponent> getComponents() {
        // A read-only view of the live list. Iterating it walks a snapshot, so changes made during
        // a draw take effect on the next pass.
        return Collections.unmodifiableList(components);
    }

    @Override
    public @Nullable UIComponent getComponent(long id) {
        // Ids come from one counter in UIComponent, so at most one component matches.
        return components.stream().filter(c -> c.getId() == id).findFirst().orElse(null);
    }

    @Override
    public void removeComponent(long id) {
        components.removeIf(c -> c.getId() == id);
    }
}
