/*
 * An immutable pair of field number and encoding; since IntEncoding holds only DEFAULT, the tag is
 * the only part that varies.
 */
package unnamed;

/**
 * A field description: its field number and how its integer value is encoded.
 */
public final class ProtoFieldImpl implements ProtoField {
    public final int tag;
    public final IntEncoding intEncoding;

    public ProtoFieldImpl(int tag, IntEncoding intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }
}
