/*
 * An unchecked exception for a failed member lookup, with a message built from the owning class,
 * the kind of member and the name.
 */
package de.evtarex.reflection.exception;

import de.evtarex.reflection.entities.ReflectClass;

import org.jetbrains.annotations.NotNull;

public class MemberNotFoundException extends RuntimeException {

	/**
	 * The message names the class, the member kind and the name, e.g. "No field app in de.evtarex.jui.App".
	 */
	public MemberNotFoundException(@NotNull ReflectClass<?> parent, @NotNull String name, @NotNull String kind) {
		super("No " + kind + " " + name + " in " + parent.getName());
	}
}
