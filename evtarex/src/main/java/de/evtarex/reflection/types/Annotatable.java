package de.evtarex.reflection.types;

/**
 * Marks an entity that may carry annotations; ReflectEntity joins it with Nameable.
 */
public interface Annotatable {
}
