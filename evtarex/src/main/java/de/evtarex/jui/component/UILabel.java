/*
 * Draws a one-line text each frame. When the label is editable, it first applies the characters
 * that the keyboard reports as typed in that frame, so an edit shows in the same frame it arrives
 * in. Each character is offered to the Filter together with the text it would produce, and only an
 * accepted one replaces the text, through setText. getValue parses the current text through the
 * same Filter on each call instead of storing a value.
 */
package de.evtarex.jui.component;

import de.evtarex.jui.App;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * A text with its baseline at (x, y). An editable label takes the keys typed: Backspace drops the
 * last character, other control keys are ignored, any other character is appended, and the filter
 * decides on the text as it would be after the key.
 */
public class UILabel<T> extends UIComponent {

    private final Filter<T> filter;
    private String text;
    private Color color = Color.BLACK;
    private Font font = new Font(Font.DIALOG, Font.PLAIN, 12);
    private boolean editable = false;

    public UILabel(int x, int y, String text, Filter<T> filter) {
        // The bounds passed up are 0 by 0; this class never measures the drawn text.
        super(x, y, 0, 0);
        // Set directly: a subclass's setText may rely on fields it has not set yet.
        this.text = text;
        this.filter = filter;
    }

    @Override
    protected void render(App app, Graphics g) {
        if (editable) {
            for (char character : app.getKeyboard().getTyped().toCharArray()) {
                boolean backspace = character == '\b';
                // Control keys other than Backspace, such as Enter or Tab, are dropped before the
                // filter sees them.
                if (!backspace && Character.isISOControl(character)) continue;
                // Math.max keeps Backspace on empty text from failing: "ab" becomes "a", and ""
                // stays "".
                String next = backspace ? text.substring(0, Math.max(0, text.length() - 1)) : text + character;
                // Going through setText lets a subclass react to each accepted change. A refused
                // key leaves the text as it was, and the loop goes on with the next character.
                if (filter.filter(next, character)) setText(next);
            }
        }
        g.setColor(color);
        g.setFont(font);
        g.drawString(text, x, y);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * With forInteger, text that is not a whole number, such as "" or "-", makes Integer.parseInt
     * throw NumberFormatException here.
     */
    public T getValue() {
        return filter.map(text);
    }

    /**
     * Returns this, so a label can be built and coloured in one expression.
     */
    public UILabel<T> setColor(Color color) {
        this.color = color;
        return this;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Decides which keys an editable label takes, and turns its text into a value.
     */
    public interface Filter<T> {

        /**
         * @param text      the text as it would be after the key
         * @param character the key's character, '\b' for Backspace
         */
        boolean filter(String text, char character);

        T map(String text);

        /**
         * Takes every key and gives the text back unchanged.
         */
        static Filter<String> forString() {
            return of(character -> true, text -> text);
        }

        static Filter<Integer> forInteger() {
            return of(Filter::isNumberKey, Integer::parseInt);
        }

        static Filter<Long> forLong() {
            return of(Filter::isNumberKey, Long::parseLong);
        }

        /**
         * The minus sign is accepted at any position. '\b' must pass here for Backspace to work in
         * a numeric label.
         */
        private static boolean isNumberKey(char character) {
            return Character.isDigit(character) || character == '-' || character == '\b';
        }

        /**
         * The filters built here look only at the key and ignore the text: after "12", the key '3'
         * passes because it is a digit.
         */
        private static <T> Filter<T> of(Predicate<Character> keys, Function<String, T> mapper) {
            return new Filter<>() {
                @Override
                public boolean filter(String text, char character) {
                    return keys.test(character);
                }

                @Override
                public T map(String text) {
                    return mapper.apply(text);
                }
            };
        }
    }
}
