/*
 * Wraps a Class and hands out its constructors, methods and fields as ReflectConstructor,
 * ReflectMethod and ReflectField objects, each passed through a caller's Filter. Methods and
 * fields come from a walk up the superclass chain, and the lookups by name use the same walk. The
 * first match going upward wins, so a field in a subclass hides a like-named one in a superclass.
 * Results keep declaration order, with subclass members ahead of superclass ones.
 */
package de.evtarex.reflection.entities;

import de.evtarex.reflection.entities.members.ReflectConstructor;
import de.evtarex.reflection.entities.members.ReflectField;
import de.evtarex.reflection.entities.members.ReflectMethod;
import de.evtarex.reflection.exception.FieldNotFoundException;
import de.evtarex.reflection.function.Filter;
import de.evtarex.reflection.types.MemberContainer;
import de.evtarex.reflection.types.ReflectEntity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Wraps a class; methods and fields are looked up in the class first, then in its superclasses,
 * private ones included.
 */
public class ReflectClass<D> implements MemberContainer<D>, ReflectEntity {

	private final Class<D> clazz;

	private ReflectClass(@NotNull Class<D> clazz) {
		this.clazz = clazz;
	}

	@NotNull
	public static <T> ReflectClass<T> wrap(@NotNull Class<T> clazz) {
		return new ReflectClass<>(clazz);
	}

	/**
	 * Wraps the runtime class of obj, which may be a subclass of T.
	 */
	@NotNull
	@SuppressWarnings("unchecked")
	public static <T> ReflectClass<T> getClass(@NotNull T obj) {
		// obj.getClass() gives the runtime class as Class<?>, hence the unchecked cast back to
		// Class<T>.
		return wrap((Class<T>) obj.getClass());
	}

	@Override
	public @NotNull String getName() {
		return clazz.getName();
	}

	@Override
	@SuppressWarnings("unchecked")
	public @NotNull Set<? extends ReflectConstructor<D>> getConstructors(@NotNull Filter<ReflectConstructor<?>> filter) {
		// Only the class's own constructors, since constructors are not inherited; each is wrapped
		// before the filter sees it.
		return Arrays.stream(clazz.getDeclaredConstructors())
				.map(c -> new ReflectConstructor<>((Constructor<D>) c))
				.filter(filter::test)
				.collect(Collectors.toCollection(LinkedHashSet::new));
	}

	@Override
	public @NotNull Set<? extends ReflectMethod<D, ?>> getMethods(@NotNull Filter<ReflectMethod<?, ?>> filter) {
		// Interfaces are not walked, so default methods declared only in an interface are not
		// included.
		return hierarchy().flatMap(c -> Arrays.stream(c.getDeclaredMethods()))
				.map(m -> new ReflectMethod<D, Object>(m))
				.filter(filter::test)
				.collect(Collectors.toCollection(LinkedHashSet::new));
	}

	@Override
	public @NotNull Set<? extends ReflectField<D, ?>> getFields(@NotNull Filter<ReflectField<?, ?>> filter) {
		return hierarchy().flatMap(c -> Arrays.stream(c.getDeclaredFields()))
				.map(f -> new ReflectField<D, Object>(f))
				.filter(filter::test)
				.collect(Collectors.toCollection(LinkedHashSet::new));
	}

	/**
	 * @throws FieldNotFoundException if neither the class nor a superclass declares the field
	 */
	@NotNull
	public ReflectField<D, ?> getField(@NotNull String name) {
		return findField(name, null);
	}

	/**
	 * Like getField(name), but only a field whose declared type is T or a subtype of it matches.
	 */
	@NotNull
	public <T> ReflectField<D, T> getField(@NotNull Class<T> type, @NotNull String name) {
		// Matching uses isAssignableFrom on the declared type. A boolean field matches
		// boolean.class but not Boolean.class, and an ArrayList field matches List.class.
		return findField(name, type);
	}

	private <T> ReflectField<D, T> findField(String name, @Nullable Class<T> type) {
		// The fields of the whole chain are collected before the search starts.
		for (Field field : hierarchy().flatMap(c -> Arrays.stream(c.getDeclaredFields())).toList())
			if (field.getName().equals(name) && (type == null || type.isAssignableFrom(field.getType())))
				return new ReflectField<>(field);
		// Reached when no class up the chain had a match, including when the name matches but the
		// type does not.
		throw new FieldNotFoundException(this, name);
	}

	private Stream<Class<?>> hierarchy() {
		// Starts at the wrapped class and stops after Object, whose superclass is null; for an
		// interface the stream holds only the interface itself.
		return Stream.iterate(clazz, Objects::nonNull, Class::getSuperclass);
	}

}
