/*
 * A two-argument function whose apply may throw a checked exception of type E.
 */
package de.evtarex.reflection.function;

public interface ExceptionBiFunction<T, U, R, E extends Exception> {

	R apply(T t, U u) throws E;

}
