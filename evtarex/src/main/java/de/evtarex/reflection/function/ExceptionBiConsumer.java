/*
 * A two-argument consumer whose accept may throw a checked exception of type E.
 */
package de.evtarex.reflection.function;

public interface ExceptionBiConsumer<T, U, E extends Exception> {

	void accept(T t, U u) throws E;

}
