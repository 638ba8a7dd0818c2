/*
 * Checks ByteUtil's big-endian packing of shorts, ints and longs at fixed and given offsets,
 * writers that return their byte count to build a packet field by field, nibble helpers, an ADTS
 * length read, a variable-length field and hex text.
 */
package com.jalvetra.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ByteUtilTest {
	@Test
	public void numbersRoundTripBigEndian() {
		byte[] data = new byte[20];
		ByteUtil.intToBytes_0(-2, data);
		// parseIP serves here to read the four raw bytes at offset 0: -2 is 0xFFFFFFFE, most
		// significant byte first.
		assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFE}, ByteUtil.parseIP(data, 0));
		assertEquals(-2, ByteUtil.bytes2Int_0(data));
		ByteUtil.intToBytes_4(0x80FF0001, data);
		assertEquals(0x80FF0001, ByteUtil.bytes2Int_4(data));
		ByteUtil.intToBytes_8(0x7F80FF01, data);
		assertEquals(0x7F80FF01, ByteUtil.bytes2Int_8(data));
		ByteUtil.intToBytes_offset(-123456, data, 12);
		assertEquals(-123456, ByteUtil.bytes2Int_12(data));
		assertEquals(-123456, ByteUtil.bytes2Int_offset(data, 12));
		ByteUtil.intToBytes_offset(Integer.MIN_VALUE, data, 16);
		assertEquals(Integer.MIN_VALUE, ByteUtil.bytes2Int_16(data));

		// An unaligned offset of 3 spans bytes 3 to 10 and overwrites parts of the ints written
		// before.
		ByteUtil.longToBytes_offset(0x8123456789ABCDEFL, data, 3);
		assertEquals(0x8123456789ABCDEFL, ByteUtil.bytes2Long_offset(data, 3));
		ByteUtil.longToBytes_offset(-1L, data, 3);
		assertEquals(-1L, ByteUtil.bytes2Long_offset(data, 3));

		assertFalse(ByteUtil.isEmptyInt_0(data));
		ByteUtil.intToBytes_0(0, data);
		assertTrue(ByteUtil.isEmptyInt_0(data));
	}

	@Test
	public void sixteenBitReadsAreUnsignedOrSigned() {
		byte[] data = new byte[6];
		ByteUtil.shortToBytes_0((short) 0xFFFE, data);
		assertEquals(-2, ByteUtil.bytes2Short_0(data));
		ByteUtil.shortToBytes_offset((short) 0x8001, data, 2);
		// twoBytesToInt reads unsigned, so 0x8001 stays 32769 rather than going negative.
		assertEquals(0x8001, ByteUtil.twoBytesToInt_2(data));
		assertEquals((short) 0x8001, ByteUtil.bytes2Short_offset(data, 2));
		assertEquals(0x8001, ByteUtil.twoBytesToInt_offset(data, 2));
		ByteUtil.shortToBytes_offset(data, 4, (short) -1);
		assertEquals(65535, ByteUtil.twoBytesToInt_4(data));
		assertEquals(-1, ByteUtil.bytes2Short_4(data));
		assertEquals(65535, ByteUtil.shortToInt((short) -1));
	}

	@Test
	public void packetIsWrittenFieldByField() {
		byte[] packet = new byte[20];
		int offset = 0;
		// Each writer returns its byte count, so the sum is the next offset: 1 + 2 + 4 + 8 + 2 + 2
		// = 19.
		offset += ByteUtil.byteToBytes_offset(packet, offset, (byte) 0x7E);
		offset += ByteUtil.shortToBytes_offset(packet, offset, (short) 0x0102);
		offset += ByteUtil.intToBytes_offset(packet, offset, 0x03040506);
		offset += ByteUtil.longToBytes_offset(packet, offset, 0x0708090A0B0C0D0EL);
		offset += ByteUtil.bytesToBytes_offset(packet, offset, new byte[] {(byte) 192, (byte) 168});
		// The count argument limits the copy to the first 2 of the 3 bytes.
		offset += ByteUtil.bytesToBytes_offset(packet, offset, new byte[] {0, 1, 2}, 2);
		assertEquals(19, offset);
		// Byte 19 was never written and stays 0; each byte is followed by a space.
		assertEquals("7e 01 02 03 04 05 06 07 08 09 0a 0b 0c 0d 0e c0 a8 00 01 00 ",
				ByteUtil.bytesToString(packet));
		assertArrayEquals(new byte[] {(byte) 192, (byte) 168, 0, 1}, ByteUtil.parseIP(packet, 15));

		byte[] joined = new byte[5];
		// The empty array adds nothing, so the parts lie end to end.
		ByteUtil.joinBytes(joined, new byte[] {1, 2}, new byte[0], new byte[] {3, 4, 5});
		assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, joined);
	}

	@Test
	public void nibbles() {
		byte b = (byte) 0xA5;
		assertEquals(10, ByteUtil.getHight_4(b));
		assertEquals(5, ByteUtil.getLow_4(b));
		assertEquals(10, ByteUtil.getHight_4ToByte(b));
		assertEquals(5, ByteUtil.getLow_4ToByte(b));
		// joinBytesMove puts its first argument in the high nibble; joinBytes keeps the high
		// nibble of the first and the low nibble of the second.
		assertEquals((byte) 0xA5, ByteUtil.joinBytesMove((byte) 0xA, (byte) 0x5));
		assertEquals((byte) 0xA5, ByteUtil.joinBytes((byte) 0xAF, (byte) 0xF5));
	}

	@Test
	public void adtsFrameLength() {
		// 13-bit length 0x1ABC: low 2 bits of byte 3, byte 4, top 3 bits of byte 5
		int len = 0x1ABC;
		// Worked: 0x1ABC >> 11 is 3, (byte)(0x1ABC >> 3) is 0x57, and the low 3 bits, 4, shifted
		// up give 0x80 | 0x1F = 0x9F; rebuilt, 6144 + 696 + 4 = 6844.
		byte[] head = {(byte) 0xFF, (byte) 0xF1, 0x50, (byte) (0x80 | (len >> 11)),
				(byte) (len >> 3), (byte) (((len & 0x7) << 5) | 0x1F), (byte) 0xFC};
		assertEquals(len, ByteUtil.commputeACCFrameLenth(head));
	}

	@Test
	public void variableLengthField() {
		// The expected values fit 7 bits per byte with a set top bit meaning more follow: (1 << 7)
		// | 0 is 128 over 2 bytes, while 0x7F ends at once.
		ByteUtil.LVLength vl = ByteUtil.takeVL_length(new byte[] {0x33, (byte) 0x81, 0x00, 0x44}, 1);
		assertEquals(128, vl.length);
		assertEquals(2, vl.size);
		vl = ByteUtil.takeVL_length(new byte[] {0x7F, 0x01}, 0);
		assertEquals(127, vl.length);
		assertEquals(1, vl.size);
	}

	@Test
	public void hexText() {
		byte[] bytes = {(byte) 0xA5, (byte) 0xFF, 0x00, 0x7F};
		assertEquals("a5ff007f", ByteUtil.byteArrayToHexString(bytes));
		assertEquals("a5 ff 00 7f ", ByteUtil.bytesToString(bytes));
		assertArrayEquals(bytes, ByteUtil.hexStringToByteArray("a5ff007f"));
		// An odd-length string gives null and so does null, while an empty one gives an empty
		// array.
		assertNull(ByteUtil.hexStringToByteArray("a5f"));
		assertNull(ByteUtil.hexStringToByteArray(null));
		assertEquals(0, ByteUtil.hexStringToByteArray("").length);
	}
}
