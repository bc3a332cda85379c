/*
 * Record holding two values of independent types, with generated accessors, equals and hashCode.
 */
package de.evtarex.jui.tuple;

public record Pair<F, S>(F first, S second) {
}
