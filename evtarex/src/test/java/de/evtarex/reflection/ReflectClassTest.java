/*
 * Checks that the reflection wrapper reads private and inherited fields by name, optionally by
 * type, and lists the constructors, methods and fields that a predicate accepts. Base and Child
 * form a two-level hierarchy that both tests use.
 */
package de.evtarex.reflection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.evtarex.reflection.entities.ReflectClass;
import de.evtarex.reflection.entities.members.ReflectField;
import de.evtarex.reflection.exception.FieldNotFoundException;

import java.util.List;

import org.junit.jupiter.api.Test;

class ReflectClassTest {

	static class Base {
		/**
		 * Private and declared only in the superclass, so a lookup on Child must walk up to Base.
		 */
		private final String secret = "base";
	}

	static class Child extends Base {
		private final List<String> names = List.of("a");

		Child() {
		}

		Child(int unused) {
		}

		void run() {
		}
	}

	@Test
	void readsPrivateAndInheritedFieldsByName() {
		Child child = new Child();
		ReflectClass<Child> clazz = ReflectClass.getClass(child);
		assertEquals("base", clazz.getField("secret").getValue(child));
		assertEquals(List.of("a"), ReflectClass.wrap(Child.class).getField(List.class, "names").getValue(child));
		// The name matches but the field is a List, so the type check alone causes the failure.
		assertThrows(FieldNotFoundException.class, () -> clazz.getField(Integer.class, "names"));
		FieldNotFoundException e = assertThrows(FieldNotFoundException.class, () -> clazz.getField("missing"));
		assertEquals("No field missing in " + Child.class.getName(), e.getMessage());
	}

	@Test
	void listsTheMembersThatTheFilterAccepts() {
		ReflectClass<Child> clazz = ReflectClass.wrap(Child.class);
		// Child declares exactly two constructors.
		assertEquals(2, clazz.getConstructors(c -> true).size());
		assertEquals(1, clazz.getMethods(m -> m.getName().equals("run")).size());
		// The expected order puts Child's own field before the inherited one.
		assertEquals(List.of("names", "secret"), clazz.getFields(f -> true).stream().map(ReflectField::getName).toList());
		assertEquals(List.of("secret"), clazz.getFields(f -> f.getName().startsWith("s")).stream().map(ReflectField::getName).toList());
	}
}
