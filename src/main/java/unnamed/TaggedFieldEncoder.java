/*
 * A singleton ValueEncoder whose class initializer builds three field descriptors, numbered 1 to
 * 3, each using the default integer encoding; its encode method rejects every input by throwing.
 */
package unnamed;

/**
 * Encoding is not supported: a null value throws NullPointerException, anything else ClassCastException.
 */
public final class TaggedFieldEncoder implements ValueEncoder {

    public static final TaggedFieldEncoder INSTANCE = new TaggedFieldEncoder();

    static {
        // Runs once, when the class is first initialized, for instance on first access to
        // INSTANCE. Each call pairs ProtoField with one field number.
        DescriptorHelper.buildDescriptor(DescriptorHelper.propertyMap(ProtoField.class, new ProtoFieldImpl(1, IntEncoding.DEFAULT)));
        DescriptorHelper.buildDescriptor(DescriptorHelper.propertyMap(ProtoField.class, new ProtoFieldImpl(2, IntEncoding.DEFAULT)));
        DescriptorHelper.buildDescriptor(DescriptorHelper.propertyMap(ProtoField.class, new ProtoFieldImpl(3, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
