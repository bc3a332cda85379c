/*
 * Wraps one Field and reads its value from an object of D, for callers such as the tests that look
 * at private state.
 */
package de.evtarex.reflection.entities.members;

import de.evtarex.reflection.exception.ExecutionException;
import de.evtarex.reflection.types.ReflectEntity;

import java.lang.reflect.Field;

import org.jetbrains.annotations.NotNull;

/**
 * A field declared by D or one of its superclasses, holding values of type T.
 */
public class ReflectField<D, T> implements ReflectEntity {

	private final Field field;

	public ReflectField(@NotNull Field field) {
		this.field = field;
	}

	@Override
	public @NotNull String getName() {
		return field.getName();
	}

	/**
	 * Reads the field of obj, private ones too.
	 */
	@SuppressWarnings("unchecked")
	public T getValue(D obj) {
		try {
			// Opens access on each read; for a static field, obj is ignored.
			field.setAccessible(true);
			return (T) field.get(obj);
		} catch (IllegalAccessException e) {
			// IllegalAccessException is checked, so it is wrapped to keep getValue free of a
			// throws clause.
			throw new ExecutionException(e);
		}
	}
}
