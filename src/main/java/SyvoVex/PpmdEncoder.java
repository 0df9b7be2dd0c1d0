/*
 * Compresses with a PPMd model through a state machine driven by repeated encode calls, where a
 * call encodes at most one block and copies pending output into the caller's buffer. State 0
 * writes the two-byte header and allocates the model, states 1 and 3 encode a block, and once the
 * stream reaches state 2, encode returns 0.
 */
package SyvoVex;

class PpmdEncoder extends StreamEncoder {

	private boolean headerWritten = false;
	private PpmdModel model;
	private int order = 16;
	private int memorySize = 64;

	public PpmdEncoder(int order, int memorySize) {
		super();
		this.order = order;
		this.memorySize = memorySize;

		output = new BitOutput();
		state = 0;
		totalOut = 0L;
		buffer = new byte[65535];
		bufferStart = 0;
		bufferEnd = 0;
		reset();
	}

	@Override
	public int encode(byte[] b, int off, int len) throws ErrorException {
		try {
			switch (state) {
			case 0: {
				// The low 4 bits hold order-1 and the bits above hold memorySize-1. With the
				// defaults 16 and 64 this is 15 | 63<<4 = 0x3FF, written as the low byte 0xFF and
				// then the high byte 0x03.
				int props = 0xFFFF & (order - 1 | memorySize - 1 << 4);
				output.writeBits(props & 0xFF, 8);
				output.writeBits(props >>> 8 & 0xFF, 8);

				// Initialize the model
				model = new PpmdModel(order, memorySize);
				if (!model.allocate(0L)) {
					throw new ErrorException(153,
							"Memory allocation for PPMd failed!");
				}
				state = 3;
				break;
			}
			case 1: {
				// Write the header for PPMd
				if (!headerWritten) {
					int props = 0xFFFF & (order - 1 | memorySize - 1 << 4);
					output.writeBits(props & 0xFF, 8);
					output.writeBits(props >>> 8 & 0xFF, 8);
				}

				if (model == null) {
					// Initialize the model
					model = new PpmdModel(order, memorySize);
					if (!model.allocate(0L)) {
						throw new ErrorException(153,
								"Memory allocation for PPMd failed!");
					}
				}

				// Set up the range encoder
				PpmdModel.RangeCoder rangeCoder = (new PpmdModel()).new RangeCoder();
				model.encodeBlock(rangeCoder, output);

				int n = readOutput(b, off, len);
				state = 2;
				headerWritten = false;
				return n;
			}
			case 3:
				break;
			default:
				return 0;
			}
			headerWritten = true;
			// Set up the range encoder
			PpmdModel.RangeCoder rangeCoder = (new PpmdModel()).new RangeCoder(this);
			int ret = model.encodeBlock(rangeCoder, output);
			int n = readOutput(b, off, len);
			if (ret == 1) {
				state = 2;
			}
			return n;
		} catch (Exception e) {
			throw new ErrorException(101,
					"Error encoding data.");
		}
	}
}
