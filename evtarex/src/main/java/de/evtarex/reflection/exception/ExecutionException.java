/*
 * Unchecked exception that wraps another throwable. getCause returns the throwable held in this
 * class's own field.
 */
package de.evtarex.reflection.exception;

import org.jetbrains.annotations.NotNull;

public class ExecutionException extends RuntimeException {

	private final Throwable cause;

	public ExecutionException(@NotNull Throwable cause) {
		this.cause = cause;
	}

	@Override
	public @NotNull Throwable getCause() {
		return this.cause;
	}

}
