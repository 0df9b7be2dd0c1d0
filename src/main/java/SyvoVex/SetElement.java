package SyvoVex;

/**
 * One value of an attribute's SET OF values; any element, kept as tag and content.
 */
class SetElement extends SegmentNode {
}
