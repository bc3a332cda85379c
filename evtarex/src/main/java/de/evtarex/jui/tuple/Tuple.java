/*
 * Record holding three values of independent types, with generated accessors, equals and hashCode.
 */
package de.evtarex.jui.tuple;

public record Tuple<F, S, T>(F first, S second, T third) {

}
