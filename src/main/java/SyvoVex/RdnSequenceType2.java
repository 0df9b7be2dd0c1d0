package SyvoVex;

/**
 * Tag 49 is a constructed SET of RdnAttribute entries.
 */
class RdnSequenceType2 extends ElementCollection
{
    public RdnSequenceType2() {
        this.tag = 49;
    }
    
    @Override
    public void encode(final DerBuffer output) throws ComponentException {
        final DerBuffer content = new DerBuffer();
        for (int i = 0; i < this.elements.size(); ++i) {
            // Any element that is not an RdnAttribute stops encoding with error 222.
            if (!(this.elements.get(i) instanceof RdnAttribute)) {
                throw new ComponentException(222, "Type validation error in RDNSequence.");
            }
            ((RdnAttribute)this.elements.get(i)).encode(content);
        }
        content.wrapWithTag(this.tag);
        output.appendRaw(content.toByteArray());
    }
    
    @Override
    protected Asn1Element createElement() {
        return new RdnAttribute();
    }
}
