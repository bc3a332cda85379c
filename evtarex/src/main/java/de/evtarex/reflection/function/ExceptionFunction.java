/*
 * A one-argument function whose apply may throw a checked exception of type E.
 */
package de.evtarex.reflection.function;

public interface ExceptionFunction<T, R, E extends Exception> {

	R apply(T t) throws E;

}
