/*
 * Encodes and decodes a SEQUENCE made of a header, a body and an optional trailer. Encoding writes
 * the parts into a temporary segment and then wraps them in the tag. Decoding can span several
 * calls and returns early until each part is fully decoded.
 */
package SyvoVex;

class SequenceCodec extends SegmentNode {
    HeaderComponent header = new HeaderComponent();
    BodyComponent body = new BodyComponent();
    OptionalSequence trailer = new OptionalSequence();
    private boolean trailerChecked = false;

    public SequenceCodec() {
        // SEQUENCE tag.
        tag = 48;
    }

    @Override
    public void encode(OutputSegment obj) throws EngineException {
        OutputSegment tmpObj = new OutputSegment();

        header.encode(tmpObj);
        body.encode(tmpObj);

        // An absent trailer adds no bytes.
        if (trailer.isPresent()) {
            trailer.encode(tmpObj);
        }

        tmpObj.wrapWithTag(tag);
        obj.appendRaw(tmpObj.toByteArray());
    }

    @Override
    protected int decodeContent(byte buf[],
                         int offset) {
        int ix = offset;

        ix = header.decode(buf, ix);

        if (!header.decoded) {
            return ix;
        }

        ix = body.decode(buf, ix);

        if (!body.decoded) {
            return ix;
        }

        // Whether a trailer exists is decided only once, and only after at least one byte past the
        // body is available.
        if (!trailerChecked) {
            if (ix >= buf.length) {
                return ix;
            }

            detectTrailer(buf, ix);
        }

        if (trailer.isPresent()) {
            ix = trailer.decode(buf, ix);
        }

        return finishDecode(buf, ix);
    }

    private void detectTrailer(byte[] baData, int offset) {
        // The trailer counts as present only when the next tag is also a SEQUENCE.
        if (peekTag(baData, offset) == 48) {
            trailer.setPresent(true);
        }

        trailerChecked = true;
    }
}
