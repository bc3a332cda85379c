/*
 * A label that reports each text change to a handler given at construction. It passes the handler
 * the label's value from before the change and the value after it.
 */
package de.evtarex.cableties.component;

import de.evtarex.jui.component.UILabel;

public class EditableLabel<T> extends UILabel<T> {
    private final Handler handler;

    public EditableLabel(int x, int y, String text, Filter<T> filter, Handler<T> handler) {
        super(x, y, text, filter);
        this.handler = handler;
    }

    @Override
    public void setText(String text) {
        // This is read before the superclass applies the new text, so the handler receives the old
        // value.
        T before = getValue();
        super.setText(text);
        handler.onChange(before, getValue());
    }

    public interface Handler<T> {
        void onChange(T before, T after);
    }
}
