/*
 * Checks by reflection that the generated R classes keep their id layout. Every field of each
 * listed resource class must be a public static final int whose value is the number in its name,
 * with top byte 0x7f and one type byte that no other listed class uses. R.styleable's int arrays
 * must be strictly ascending, and any 0x7f-range entry in them must be an R.attr id. Its index
 * fields must fit the arrays and match their summed length.
 */
package com.engine.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/** Reads R's compiled classes by reflection: javac copies a constant into its caller, so a plain read tests nothing. */
public class RTest {
	/**
	 * R.styleable is left out because its fields are arrays and indexes, which the second test
	 * checks on their own.
	 */
	private static final Class<?>[] TYPES = {R.anim.class, R.attr.class, R.bool.class, R.color.class,
			R.dimen.class, R.drawable.class, R.id.class, R.integer.class, R.interpolator.class, R.layout.class,
			R.string.class, R.style.class, R.xml.class};

	/**
	 * A field passes only when masking its modifiers with this keeps all three bits set.
	 */
	private static final int CONSTANT = Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL;

	@Test
	public void eachResourceIdIsTheNumberInItsNameWithItsTypesByte() throws IllegalAccessException {
		Map<Integer, String> typeOwners = new HashMap<>();
		for (Class<?> type : TYPES) {
			String name = type.getSimpleName();
			Field[] fields = type.getDeclaredFields();
			assertTrue(name + " has no ids", fields.length > 0);
			// -1 means no type byte seen yet; the first field sets it and every later field must
			// match it.
			int typeByte = -1;
			for (Field field : fields) {
				assertEquals(field.getName(), CONSTANT, field.getModifiers() & CONSTANT);
				assertSame(field.getName(), int.class, field.getType());
				int id = field.getInt(null);
				assertEquals(name + "_" + id, field.getName());
				// For example, id 0x7f010015 (2130771989) has top byte 0x7f and type byte 0x01.
				assertEquals(field.getName(), 0x7f, id >>> 24);
				if (typeByte < 0) {
					typeByte = (id >> 16) & 0xff;
				}
				assertEquals(field.getName(), typeByte, (id >> 16) & 0xff);
			}
			// put returns the class that already held this type byte, so a shared byte fails the
			// next assertion.
			String owner = typeOwners.put(typeByte, name);
			assertNull("type byte of " + name + " is also " + owner + "'s", owner);
		}
	}

	@Test
	public void styleableArraysAreSortedAndIndexesFitThem() throws IllegalAccessException {
		Set<Integer> attrs = new HashSet<>();
		for (Field field : R.attr.class.getDeclaredFields()) {
			attrs.add(field.getInt(null));
		}
		int total = 0;
		int longest = 0;
		Map<String, Integer> indexes = new HashMap<>();
		for (Field field : R.styleable.class.getDeclaredFields()) {
			assertEquals(field.getName(), CONSTANT, field.getModifiers() & CONSTANT);
			if (field.getType() == int[].class) {
				assertTrue(field.getName(), field.getName().startsWith("styleable_attrs_"));
				int[] array = (int[]) field.get(null);
				for (int i = 0; i < array.length; i++) {
					// The strict comparison makes duplicate entries fail as well as out-of-order
					// ones.
					assertTrue(field.getName() + "[" + i + "] out of order", i == 0 || array[i - 1] < array[i]);
					// Entries outside the 0x7f range are not looked up in R.attr, so they pass.
					assertFalse(field.getName() + "[" + i + "] is not in R.attr",
							array[i] >>> 24 == 0x7f && !attrs.contains(array[i]));
				}
				total += array.length;
				longest = Math.max(longest, array.length);
			} else {
				assertSame(field.getName(), int.class, field.getType());
				assertTrue(field.getName(), field.getName().startsWith("styleable_index_"));
				indexes.put(field.getName(), field.getInt(null));
			}
		}
		for (Map.Entry<String, Integer> index : indexes.entrySet()) {
			// Each index is checked only against the longest array, not against the array it
			// belongs to.
			assertTrue(index.getKey() + " = " + index.getValue(), index.getValue() >= 0 && index.getValue() < longest);
		}
		assertTrue("no styleable arrays", longest > 0);
		// For example, arrays of length 3 and 2 need exactly five styleable_index_ fields.
		assertEquals("styleable_index_ fields", total, indexes.size());
	}
}
