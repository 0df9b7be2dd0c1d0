package SyvoVex;

/**
 * Stand-in for the PPMd variant I model and its range coder, which no served package provides and
 * which would outgrow PpmdEncoder, its one caller. It does not compress: encodeBlock writes the
 * input bytes as they are, so PpmdEncoder runs through its states (parameter word, model set-up,
 * encoding, end) and its output holds the input after the parameter word.
 */
class PpmdModel {
	private int order;
	private int memorySize;

	public PpmdModel() {
	}

	public PpmdModel(int order, int memorySize) {
		this.order = order;
		this.memorySize = memorySize;
	}

	/**
	 * PPMd variant I takes orders 2 to 16 and 1 to 256 MB of memory; the extra bytes are not used
	 * here.
	 */
	public boolean allocate(long extra) {
		return order >= 2 && order <= 16 && memorySize >= 1 && memorySize <= 256;
	}

	/**
	 * Encodes the input the coder's encoder holds and returns 0; a coder with no encoder ends the
	 * stream and returns 1.
	 */
	public int encodeBlock(RangeCoder coder, BitOutput output) {
		StreamEncoder in = coder.encoder;
		if (in == null) {
			output.flush();
			return 1;
		}
		for (; in.bufferStart < in.bufferEnd; in.bufferStart++)
			output.writeBits(in.buffer[in.bufferStart] & 0xFF, 8);
		return 0;
	}

	class RangeCoder {
		private StreamEncoder encoder;

		public RangeCoder() {
		}

		public RangeCoder(StreamEncoder encoder) {
			this.encoder = encoder;
		}
	}
}
