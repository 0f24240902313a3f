package TeltaRo;

public final class ByteBuffer {
	private byte[] d;
	private int p; // pointer to read/write position
	
	/**
	 * The array is always 1000 bytes whatever the argument.
	 */
	public ByteBuffer(int maxBUfferLen) {
		d = new byte[1000];
		p = 0;
	}

	public final void writeString(String s) {
		byte[] s2;
		int i;

		s2 = s.getBytes();
		for (i = 0; i < s2.length; i++) {
			d[p + i] = s2[i];
		}
		p = p + s2.length;
	}

	/**
	 * Little-endian: 258 is written as 02 01 00 00.
	 */
	public final void writeInt(int num) {
		int c;

		for (c = 0; c < 4; c++) {
			d[p] = (byte)num;
			num = num >> 8;
			p++;
		}
	}

	public final int readInt() {
		byte b;
		int c;
		int result;
		long result2, result3;

		result = 0;
		result2 = 0;
		// Bytes are read from p+3 down to p, matching writeInt's order.
		for (c = p+3; c >= p; c--) {
			b = d[c];
			result2 = result2 << 8;
			result3 = result2 | (b & 255);
			result2 = result3;
		}
		result = (int)result2;
		p = p+4;
		return result;
	}
	
	/**
	 * Resets the position to 0 and grows the array only when b is longer.
	 */
	public final void load(byte[] b) {
		int c, max;
		p = 0;
		max = b.length;
		if (max > d.length) {
			// no more room
			d = new byte[max];
		}
		for (c = 0; c < max; c++) {
			d[c] = b[c];
		}
	}

	/**
	 * Returns the whole backing array, unused bytes included.
	 */
	public final byte[] getData() {
		return d;
	}
}
