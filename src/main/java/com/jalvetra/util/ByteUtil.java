/*
 * Static helpers that pack and unpack big-endian integers in byte arrays, split and join 4-bit
 * nibbles, read 7-bit variable-length counts, and convert between bytes and lowercase hex text.
 * Methods with a fixed suffix (_0, _4, _8 ...) read or write at that byte index, and the _offset
 * variants take the index as a parameter. The overloads that return an int report how many bytes
 * they wrote, so a caller can advance its offset through a buffer.
 */
package com.jalvetra.util;

public class ByteUtil {
	public final static int shortToInt(short data)
	{
		// Masking turns the signed short into its unsigned value, e.g. (short)-1 gives 65535.
		return data & 0xFFFF;	
	}
	public final static int twoBytesToInt_2(byte[] data)
	{
		// Reads an unsigned 16-bit big-endian value from bytes 2 and 3, with the masks stripping
		// sign extension; bytes 0x01, 0xFF there give 511.
		return (((data[2] << 8) & 0xFF00) | (data[3] & 0xFF));
	}
	public final static int twoBytesToInt_4(byte[] data)
	{
		return (((data[4] << 8) & 0xFF00) | (data[5] & 0xFF));
	}
	
	public final static int twoBytesToInt_offset(byte[] data, int offset)
	{
		return (((data[offset] << 8) & 0xFF00) | (data[offset+1] & 0xFF));
	}
	public final static int getHight_4(byte data)
	{
		// The shift keeps the sign, so the mask is needed: 0xF0 (-16) >> 4 is -1, and & 0xF makes
		// it 15.
		return data >> 4 & 0xF;
	}
	public final static int getLow_4(byte data)
	{
		return data & 0xF;
	}
	public final static byte getHight_4ToByte(byte data)
	{
		return (byte)(data >> 4 & 0xF);
	}
	public final static byte getLow_4ToByte(byte data)
	{
		return (byte)(data & 0xF);
	}
	public final static void intToBytes_0(int num, byte[] data)
	{
		data[0] = (byte)(num >> 24);
		data[1] = (byte)(num >> 16);
		data[2] = (byte)(num >> 8);
		data[3] = (byte)num;
	}
	public final static void intToBytes_4(int num, byte[] data)
	{
		data[4] = (byte)(num >> 24);
		data[5] = (byte)(num >> 16);
		data[6] = (byte)(num >> 8);
		data[7] = (byte)num;
	}
	public final static void intToBytes_8(int num, byte[] data)
	{
		data[8] = (byte)(num >> 24);
		data[9] = (byte)(num >> 16);
		data[10] = (byte)(num >> 8);
		data[11] = (byte)num;
	}
	public final static void intToBytes_offset(int num, byte[] data, int offset)
	{
		data[offset] = (byte)(num >> 24);
		data[offset+1] = (byte)(num >> 16);
		data[offset+2] = (byte)(num >> 8);
		data[offset+3] = (byte)num;
	}
	
	/**
	 * Uses the same layout as the void overload above, but returns 4, the number of bytes written.
	 */
	public final static int intToBytes_offset(byte[] data, int offset, int num)
	{
		data[offset] = (byte)(num >> 24);
		data[offset+1] = (byte)(num >> 16);
		data[offset+2] = (byte)(num >> 8);
		data[offset+3] = (byte)num;
		return 4;
	}
	
	public final static int bytesToBytes_offset(byte[] data, int offset, byte[] num)
	{
		System.arraycopy(num, 0, data, offset, num.length);
		return num.length;
	}
	
	public final static int byteToBytes_offset(byte[] data, int offset, byte num)
	{
		data[offset] = num;
		return 1;
	}
	public final static int bytesToBytes_offset(byte[] data, int offset, byte[] num, int len)
	{
		System.arraycopy(num, 0, data, offset, len);
		return len;
	}

	/**
	 * dst must hold at least the sum of all source lengths, because the sources are copied back to
	 * back from index 0.
	 */
	public final static void joinBytes(byte[] dst, byte[]... srcs)
	{
		int index = 0;
		for (byte[] bs : srcs)
		{
			System.arraycopy(bs, 0, dst, index, bs.length);
			index += bs.length;
		}
	}
	
	public final static byte joinBytes(byte srcH, byte srcL)
	{
		// Keeps srcH's upper nibble in place and takes srcL's lower nibble, e.g. 0xAB and 0xCD
		// give 0xAD.
		return (byte)((srcH & 0xF0) | (srcL & 0xF));
	}
	public final static byte joinBytesMove(byte srcH, byte srcL)
	{
		// Moves srcH's low nibble to the top, e.g. 0x0A and 0x0B give 0xAB; hexStringToByteArray
		// uses this to pair two digits.
		return (byte)(((srcH & 0xF) << 4) | (srcL & 0xF));
	}
	public final static short commputeACCFrameLenth(byte[] aacHead)
	{
		// Assembles 13 bits from the low 2 bits of byte 3, all of byte 4 and the top 3 bits of
		// byte 5, with >> 5 dropping byte 5's lower bits. For example, bytes 0x01, 0x00, 0x20 give
		// (65536 + 32) >> 5 = 2049.
		return (short) ((((aacHead[3] & 0x03) << 16)
				| ((aacHead[4] & 0xFF) << 8) | ((aacHead[5] & 0xFF))) >> 5);
	}
	
	public final static int bytes2Int_0(byte[] data)
	{
		// Each byte is shifted into place and masked so that a negative byte cannot fill the
		// higher bits with ones; 00 00 01 80 gives 384.
		return (((data[0] << 24) & 0xff000000)
				| ((data[1] << 16) & 0x00ff0000)
				| ((data[2] << 8) & 0x0000ff00) | (data[3] & 0x000000ff));
	}
	
	public final static int bytes2Int_4(byte[] data)
	{
		return (((data[4] << 24) & 0xff000000)
				| ((data[5] << 16) & 0x00ff0000)
				| ((data[6] << 8) & 0x0000ff00) | (data[7] & 0x000000ff));
	}
	
	public final static int bytes2Int_8(byte[] data)
	{
		return (((data[8] << 24) & 0xff000000)
				| ((data[9] << 16) & 0x00ff0000)
				| ((data[10] << 8) & 0x0000ff00) | (data[11] & 0x000000ff));
	}
	
	public final static int bytes2Int_12(byte[] data)
	{
		return (((data[12] << 24) & 0xff000000)
				| ((data[13] << 16) & 0x00ff0000)
				| ((data[14] << 8) & 0x0000ff00) | (data[15] & 0x000000ff));
	}
	
	public final static int bytes2Int_16(byte[] data)
	{
		return (((data[16] << 24) & 0xff000000)
				| ((data[17] << 16) & 0x00ff0000)
				| ((data[18] << 8) & 0x0000ff00) | (data[19] & 0x000000ff));
	}
	
	public final static int bytes2Int_offset(byte[] data, int offset)
	{
		return (((data[offset] << 24) & 0xff000000)
				| ((data[offset + 1] << 16) & 0x00ff0000)
				| ((data[offset + 2] << 8) & 0x0000ff00) | (data[offset + 3] & 0x000000ff));
	}
	
	public final static boolean isEmptyInt_0(byte[] data)
	{
		// Returns true only when all four bytes are zero, since any set bit survives the OR.
		if((data[0] | data[1] | data[2] | data[3]) == 0)
			return true;
		return false;
	}
	
	public final static short bytes2Short_4(byte[] data)
	{
		// The short result can be negative: 0xFF 0xFF gives -1, whereas the twoBytesToInt methods
		// return 65535 for the same bytes.
		return (short) (((data[4] << 8) & 0xff00)
				| (data[5] & 0xff));
	}
	public final static short bytes2Short_offset(byte[] data, int offset)
	{
		return (short) (((data[offset] << 8) & 0xff00)
				| (data[offset + 1] & 0xff));
	}
	
	public final static short bytes2Short_0(byte[] data)
	{
		return (short) (((data[0] << 8) & 0xff00)
				| (data[1] & 0xff));
	}
	
	public final static void shortToBytes_0(short num, byte[] data)
	{
		data[0] = (byte)(num>>8);
		data[1] = (byte)num;
	}
	
	public final static void shortToBytes_offset(short num, byte[] data, int offset)
	{
		data[offset] = (byte)(num>>8);
		data[offset+1] = (byte)num;
	}
	
	public final static int shortToBytes_offset(byte[] data, int offset, short num)
	{
		data[offset] = (byte)(num>>8);
		data[offset+1] = (byte)num;
		return 2;
	}
	
	public static class LVLength
	{
		public int size = 0;
		public int length;
	}
	
	/**
	 * Reads a count 7 bits per byte, most significant group first, and continues while a byte's
	 * top bit is set; size counts the bytes consumed. For example, 0x81 0x00 gives length 128 and
	 * size 2. A byte with the top bit clear must follow within the array, or the read runs past
	 * its end.
	 */
	public final static LVLength takeVL_length(byte[] data, int offset)
	{
		LVLength ret = new LVLength();
		do
		{
			ret.size++;
			ret.length <<= 7;
			ret.length |= (data[offset] & 0x7f);
		}while((data[offset++] & 0x80) == 0x80);
		
		return ret;
	}
	
	public final static long bytes2Long_offset(byte[] data, int offset)
	{
		// Each byte is cast to long before shifting so that shifts of 32 or more work, and the
		// masks remove sign extension.
		return (((long)data[offset] << 56) & 0xff00000000000000L)
				| (((long)data[offset + 1] << 48) & 0x00ff000000000000L)
				| (((long)data[offset + 2] << 40) & 0x0000ff0000000000L)
				| (((long)data[offset + 3] << 32) & 0x000000ff00000000L)
				| (((long)data[offset + 4] << 24) & 0x00000000ff000000L)
				| (((long)data[offset + 5] << 16) & 0x0000000000ff0000L)
				| (((long)data[offset + 6] << 8) & 0x000000000000ff00L)
				| (data[offset + 7] & 0x00000000000000ffL);
	}
	
	public final static void longToBytes_offset(long num, byte[] data, int offset)
	{
		data[offset] = (byte)(num>>56);
		data[offset+1] = (byte)(num>>48);
		data[offset+2] = (byte)(num>>40);
		data[offset+3] = (byte)(num>>32);
		data[offset+4] = (byte)(num>>24);
		data[offset+5] = (byte)(num>>16);
		data[offset+6] = (byte)(num>>8);
		data[offset+7] = (byte)num;
	}
	
	public final static int longToBytes_offset(byte[] data, int offset, long num)
	{
		data[offset] = (byte)(num>>56);
		data[offset+1] = (byte)(num>>48);
		data[offset+2] = (byte)(num>>40);
		data[offset+3] = (byte)(num>>32);
		data[offset+4] = (byte)(num>>24);
		data[offset+5] = (byte)(num>>16);
		data[offset+6] = (byte)(num>>8);
		data[offset+7] = (byte)num;
		return 8;
	}
	
	public static String bytesToString(byte[] data)
	{
		StringBuffer buffer = new StringBuffer();
		for (byte b : data)
			buffer.append(String.format("%02x ", b));
			
		return buffer.toString();
	}
	
	public static byte[] parseIP(byte[] data, int offset)
	{
		// The four bytes at offset are copied into a new array, so later changes to data don't
		// affect the result.
		byte[] ip = new byte[4];
		ip[0] = data[offset + 0];
		ip[1] = data[offset + 1];
		ip[2] = data[offset + 2];
		ip[3] = data[offset + 3];
		return ip;
	}
	/** Used building output as Hex */
	private static final String[] hexDigits = { "0", "1", "2", "3", "4", "5",
		"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	/**
	 * Convenience method to convert an array of bytes to a string of hex digits
	 * 
	 */
	public static String byteArrayToHexString(byte[] b) {
		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			// Digits are written with no separators, so {0x0A, -1} gives "0aff", and an empty
			// array gives "".
			resultSb.append(byteToHexString(b[i]));
		}
		return resultSb.toString();
	}

	/**
	 * convert a byte to a string of hex digits.
	 * 
	 * @param b
	 *            - The byte value to convert to hex digits
	 * @return String - A string of hex digits.
	 */
	private static String byteToHexString(byte b) {
		int n = b;
		if (n < 0) {
			// Maps the signed byte into 0..255 so both table lookups stay in range; -1 becomes
			// 255, giving "f" and "f".
			n += 256;
		}
		int d1 = n / 16;
		int d2 = n % 16;
		return hexDigits[d1] + hexDigits[d2];
	}
	
	/**
	 * @param hexString
	 * 想要转为byte[]的字符串，长度为单数或为null时返回null
	 * @return
	 * 如果有非法字符，将会转为0
	 */
	public static byte[] hexStringToByteArray(String hexString)
	{
		// Null or odd length returns null, while an empty string gives an empty array.
		if (null == hexString || hexString.length()%2 != 0)
			return null;
		
		byte[] result = new byte[hexString.length()/2];
		for (int i=0; i<hexString.length(); i+=2)
		{
			char ch1 = hexString.charAt(i);
			char ch2 = hexString.charAt(i+1);
			
			//转成数字
			byte d1 = HexCharToByte(ch1);
			byte d2 = HexCharToByte(ch2);
			
			// Each pair of characters gives one byte, high digit first, so "1f" puts 0x1F in
			// result[0].
			result[i/2] = joinBytesMove(d1, d2);
		}
		
		return result;
	}
	
	private static byte HexCharToByte(char ch)
	{
		switch(ch)
		{
		case '0':
			return 0;
		case '1':
			return 1;
		case '2':
			return 2;
		case '3':
			return 3;
		case '4':
			return 4;
		case '5':
			return 5;
		case '6':
			return 6;
		case '7':
			return 7;
		case '8':
			return 8;
		case '9':
			return 9;
		case 'a':
			return 10;
		case 'b':
			return 11;
		case 'c':
			return 12;
		case 'd':
			return 13;
		case 'e':
			return 14;
		case 'f':
			return 15;
		}
		// Only '0'-'9' and lowercase 'a'-'f' are recognised; uppercase letters and any other
		// character map to 0, so "FF" decodes to 0x00.
		return 0;
	}
}
