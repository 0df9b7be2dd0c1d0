/*
 * Encodes and decodes a constructed element made of a version field followed by an algorithm
 * field. encode writes both fields into a fresh segment, wraps it with this.tag and appends the
 * bytes to the parent, and decodeContent reads the fields back in the same order.
 */
package SyvoVex;

class Asn1SequenceType extends SegmentNode
{
    VersionElement versionField;
    AlgorithmElement algorithmField;
    
    public Asn1SequenceType() {
        this.versionField = new VersionElement();
        this.algorithmField = new AlgorithmElement();
        // The tag set here is the one encode wraps the content with.
        this.tag = 48;
    }
    
    @Override
    public void encode(final OutputSegment parent) throws EngineException {
        final OutputSegment child = new OutputSegment();
        this.versionField.encode(child);
        this.algorithmField.encode(child);
        child.wrapWithTag(this.tag);
        parent.appendRaw(child.toByteArray());
    }
    
    @Override
    protected int decodeContent(final byte[] array, int n) {
        n = this.versionField.decode(array, n);
        // Decoding stops at the first field that fails and returns its position, so finishDecode
        // runs only when both fields decoded.
        if (!this.versionField.decoded) {
            return n;
        }
        n = this.algorithmField.decode(array, n);
        if (!this.algorithmField.decoded) {
            return n;
        }
        return this.finishDecode(array, n);
    }
}
