/*
 * Wraps one Constructor so it can be passed through a reflection Filter and named like the other
 * members.
 */
package de.evtarex.reflection.entities.members;

import de.evtarex.reflection.types.ReflectEntity;

import java.lang.reflect.Constructor;

import org.jetbrains.annotations.NotNull;

/**
 * A constructor of D; its name is the name of D.
 */
public class ReflectConstructor<D> implements ReflectEntity {

	private final Constructor<D> constructor;

	public ReflectConstructor(@NotNull Constructor<D> constructor) {
		this.constructor = constructor;
	}

	@Override
	public @NotNull String getName() {
		// For a nested class the name has the $ form, e.g. Outer$Inner.
		return constructor.getName();
	}
}
