package de.evtarex.reflection.exception;

import de.evtarex.reflection.entities.ReflectClass;

import org.jetbrains.annotations.NotNull;

/**
 * Thrown when a named method is missing on a ReflectClass; it passes the label "method" to
 * MemberNotFoundException.
 */
public class MethodNotFoundException extends MemberNotFoundException {

	public MethodNotFoundException(@NotNull ReflectClass<?> parent, @NotNull String name) {
		super(parent, name, "method");
	}
}
