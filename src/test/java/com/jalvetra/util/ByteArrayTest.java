/*
 * Checks ByteArray as a first-in, first-out byte buffer: put appends at the back, get removes from
 * the front, and the backing array grows as data arrives.
 */
package com.jalvetra.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ByteArrayTest {
	@Test
	public void growsAndTakesFromTheFront() {
		ByteArray buffer = new ByteArray();
		assertTrue(buffer.isEmpty());
		buffer.put(new byte[5000]);
		byte[] more = new byte[6000];
		more[0] = 7;
		more[5999] = 9;
		buffer.put(more);
		// The backing array ends up larger than the 11000 bytes stored, so capacity and data
		// length are checked apart.
		assertEquals(15360, buffer.arrayLength());
		assertEquals(11000, buffer.dataLength());

		assertEquals(5000, buffer.get(5000).length);
		byte[] out = buffer.get(6000);
		assertEquals(7, out[0]);
		assertEquals(9, out[5999]);
		assertTrue(buffer.isEmpty());
	}

	@Test
	public void getOfMoreThanStoredLeavesTheData() {
		ByteArray buffer = new ByteArray(4);
		buffer.put(new byte[] {1, 2, 3});
		// Asking for more than is stored gives null and removes nothing.
		assertNull(buffer.get(4));
		assertEquals(3, buffer.dataLength());
		buffer.put(new byte[] {4});
		assertTrue(buffer.isFull());
		assertArrayEquals(new byte[] {1, 2}, buffer.get(2));
		assertArrayEquals(new byte[] {3, 4}, buffer.get(2));
		buffer.put(new byte[] {5});
		buffer.clear();
		assertTrue(buffer.isEmpty());
		assertFalse(buffer.isFull());
	}
}
