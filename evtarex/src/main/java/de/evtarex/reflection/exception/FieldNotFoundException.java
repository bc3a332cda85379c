package de.evtarex.reflection.exception;

import de.evtarex.reflection.entities.ReflectClass;

import org.jetbrains.annotations.NotNull;

/**
 * Thrown when a named field is missing on a ReflectClass; it passes the label "field" to
 * MemberNotFoundException.
 */
public class FieldNotFoundException extends MemberNotFoundException {

	public FieldNotFoundException(@NotNull ReflectClass<?> parent, @NotNull String name) {
		super(parent, name, "field");
	}
}
