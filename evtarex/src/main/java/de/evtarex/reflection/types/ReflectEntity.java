/*
 * Joins Nameable and Annotatable into one type and adds no members of its own.
 */
package de.evtarex.reflection.types;

public interface ReflectEntity extends Nameable, Annotatable {
}
