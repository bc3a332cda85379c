/*
 * A predicate over wrapped members; getConstructors, getMethods and getFields keep what it
 * accepts.
 */
package de.evtarex.reflection.function;

/**
 * Decides which members a MemberContainer hands out.
 */
@FunctionalInterface
public interface Filter<T> {

	boolean test(T t);

}
