/*
 * A one-argument consumer whose accept may throw a checked exception of type E.
 */
package de.evtarex.reflection.function;

public interface ExceptionConsumer<T, E extends Exception> {

	void accept(T t) throws E;

}
