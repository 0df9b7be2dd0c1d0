package SyvoVex;

class SequenceCodec extends Asn1Structure {
    HeaderComponent header = new HeaderComponent();
    BodyComponent body = new BodyComponent();
    OptionalSequence trailer = new OptionalSequence();
    private boolean trailerChecked = false;

    public SequenceCodec() {
        // SEQUENCE tag.
        tag = 48;
    }

    @Override
    public void encode(DerBuffer obj) throws EncodingException {
        DerBuffer tmpObj = new DerBuffer();

        header.encode(tmpObj);
        body.encode(tmpObj);

        if (trailer.isPresent()) {
            trailer.encode(tmpObj);
        }

        tmpObj.wrap(tag);
        obj.write(tmpObj.toByteArray());
    }

    @Override
    protected int decode(byte buf[],
                         int offset) {
        int ix = offset;

        ix = header.decodeFrom(buf, ix);

        if (!header.decoded) {
            return ix;
        }

        ix = body.decodeFrom(buf, ix);

        if (!body.decoded) {
            return ix;
        }

        if (!trailerChecked) {
            if (ix >= buf.length) {
                return ix;
            }

            detectTrailer(buf, ix);
        }

        if (trailer.isPresent()) {
            ix = trailer.decodeFrom(buf, ix);
        }

        return finishDecode(buf, ix);
    }

    private void detectTrailer(byte[] baData, int offset) {
        if (peekTag(baData, offset) == 48) {
            trailer.setPresent(true);
        }

        trailerChecked = true;
    }
}
