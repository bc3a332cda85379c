/*
 * Lists the constructors, methods and fields of a type as reflection wrappers, each list narrowed
 * by a Filter.
 */
package de.evtarex.reflection.types;

import de.evtarex.reflection.entities.members.ReflectConstructor;
import de.evtarex.reflection.entities.members.ReflectField;
import de.evtarex.reflection.entities.members.ReflectMethod;
import de.evtarex.reflection.function.Filter;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface MemberContainer<D> {

	/**
	 * The filters take wildcard-typed members, while each returned set is typed to the declaring
	 * type D, so one filter can serve any container.
	 */
	@NotNull
	@SuppressWarnings("unchecked")
	Set<? extends ReflectConstructor<D>> getConstructors(@NotNull Filter<ReflectConstructor<?>> filter);

	@NotNull
	Set<? extends ReflectMethod<D, ?>> getMethods(@NotNull Filter<ReflectMethod<?, ?>> filter);

	@NotNull
	Set<? extends ReflectField<D, ?>> getFields(@NotNull Filter<ReflectField<?, ?>> filter);

}
