package SyvoVex;

/**
 * A growing byte buffer that can be searched, cut from the front and have sequences replaced.
 */
class ByteAccumulator {
	private byte[] data = new byte[256];
	private int count = 0;

	public int length() {
		return count;
	}

	public void append(byte[] bytes) {
		appendRange(bytes, 0, bytes.length);
	}

	/**
	 * Appends bytes from index start up to, not including, end.
	 */
	public void appendRange(byte[] bytes, int start, int end) {
		int n = end - start;
		if (n <= 0) {
			return;
		}
		if (count + n > data.length) {
			// Capacity at least doubles, e.g. 256 full plus 10 more gives 512, so repeated appends
			// stay cheap.
			byte[] larger = new byte[Math.max(count + n, data.length * 2)];
			System.arraycopy(data, 0, larger, 0, count);
			data = larger;
		}
		System.arraycopy(bytes, start, data, count, n);
		count += n;
	}

	public int indexOf(byte[] pattern) {
		return indexOf(pattern, 0);
	}

	private int indexOf(byte[] pattern, int from) {
		outer:
		for (int i = from; i + pattern.length <= count; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/**
	 * Copies length bytes from start; a range past the end is cut short.
	 */
	public byte[] copy(int start, int length) {
		length = Math.max(0, Math.min(length, count - start));
		byte[] result = new byte[length];
		System.arraycopy(data, start, result, 0, length);
		return result;
	}

	/**
	 * Removes length bytes from start; a range past the end is cut short.
	 */
	public void remove(int start, int length) {
		length = Math.max(0, Math.min(length, count - start));
		// Shifts the tail down over the removed range.
		System.arraycopy(data, start + length, data, start, count - start - length);
		count -= length;
	}

	public void replace(byte[] pattern, byte[] replacement) {
		ByteAccumulator result = new ByteAccumulator();
		int position = 0;
		// The search resumes after each match, so matches never overlap and replacement bytes are
		// never searched, e.g. "aa" in "aaa" is replaced once.
		for (int i = indexOf(pattern, 0); i >= 0; i = indexOf(pattern, position)) {
			result.appendRange(data, position, i);
			result.append(replacement);
			position = i + pattern.length;
		}
		result.appendRange(data, position, count);
		// Takes over the new buffer instead of copying it.
		data = result.data;
		count = result.count;
	}

	public byte[] toByteArray() {
		return copy(0, count);
	}
}
