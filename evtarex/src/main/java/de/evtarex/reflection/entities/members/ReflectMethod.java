/*
 * Wraps one Method so it can be filtered and named; nothing here invokes it.
 */
package de.evtarex.reflection.entities.members;

import de.evtarex.reflection.types.ReflectEntity;

import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

/**
 * A method declared by D or one of its superclasses, returning R.
 */
public class ReflectMethod<D, R> implements ReflectEntity {

	private final Method method;

	public ReflectMethod(@NotNull Method method) {
		this.method = method;
	}

	@Override
	public @NotNull String getName() {
		// The simple name, so overloads share it.
		return method.getName();
	}
}
