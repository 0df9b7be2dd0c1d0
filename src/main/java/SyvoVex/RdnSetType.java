package SyvoVex;

/**
 * Tag 49 is a constructed SET of RdnElement entries.
 */
class RdnSetType extends ElementCollection
{
    public RdnSetType() {
        // Tag 49 (0x31) is a constructed SET.
        this.tag = 49;
    }
    
    @Override
    public void encode(final OutputSegment output) throws EngineException {
        final OutputSegment content = new OutputSegment();
        // Entries are written in list order, each as its own SEQUENCE.
        for (int i = 0; i < this.elements.size(); ++i) {
            // Any element that is not an RdnElement stops encoding with error 222.
            if (!(this.elements.get(i) instanceof RdnElement)) {
                throw new EngineException(222, "Type validation error in RDNSequence.");
            }
            ((RdnElement)this.elements.get(i)).encode(content);
        }
        // The tag is wrapped only after all entries, so the length covers them all.
        content.wrapWithTag(this.tag);
        output.appendRaw(content.toByteArray());
    }
    
    @Override
    protected SegmentNode createElement() {
        // Every decoded entry is read as an RdnElement.
        return new RdnElement();
    }
}
