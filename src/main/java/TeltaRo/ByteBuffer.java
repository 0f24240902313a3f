/*
 * Fixed-size byte array with one cursor shared by reads and writes. Strings are copied as raw
 * bytes in the platform encoding, and ints as four bytes low byte first, which readInt
 * reassembles.
 */
package TeltaRo;

public final class ByteBuffer {
	private byte[] data;
	private int pos; // pointer to read/write position
	
	public ByteBuffer(int maxBufferLen) {
		data = new byte[1000];
		pos = 0;
	}

	public final void writeString(String s) {
		byte[] s2;
		int i;

		s2 = s.getBytes();
		for (i = 0; i < s2.length; i++) {
			data[pos + i] = s2[i];
		}
		pos = pos + s2.length;
	}

	public final void writeInt(int num) {
		int c;

		for (c = 0; c < 4; c++) {
			// Example: 0x01020304 is stored as 04 03 02 01.
			data[pos] = (byte)num;
			num = num >> 8;
			pos++;
		}
	}

	public final int readInt() {
		int c;
		int result;

		result = 0;
		// Bytes are read from pos+3 down to pos, matching writeInt's order.
		for (c = pos+3; c >= pos; c--) {
			result = (result << 8) | (data[c] & 255);
		}
		pos = pos+4;
		return result;
	}
	
	public final void load(byte[] b) {
		int c, max;
		pos = 0;
		max = b.length;
		if (max > data.length) {
			// no more room
			data = new byte[max];
		}
		for (c = 0; c < max; c++) {
			data[c] = b[c];
		}
	}

	public final byte[] getData() {
		return data;
	}
}
