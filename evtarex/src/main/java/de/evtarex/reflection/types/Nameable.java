/*
 * Anything that exposes a non-null name through getName.
 */
package de.evtarex.reflection.types;

import org.jetbrains.annotations.NotNull;

public interface Nameable {

	@NotNull
	String getName();
}
