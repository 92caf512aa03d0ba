package unnamed;

/**
 * Encoding is not supported: a null value throws NullPointerException, anything else ClassCastException.
 */
public final class TaggedFieldEncoder implements ValueEncoder {

    /**
     * Shared instance; the class has no instance fields.
     */
    public static final TaggedFieldEncoder INSTANCE = new TaggedFieldEncoder();

    static {
        // Runs once when the class loads, building descriptors for field numbers 1, 2 and 3, each
        // with IntEncoding.DEFAULT.
        Class<ProtoField> firstType = ProtoField.class;
        IntEncoding firstEncoding = IntEncoding.DEFAULT;
        DescriptorHelper.buildDescriptor(DescriptorHelper.propertyMap(firstType, new ProtoFieldImpl(1, firstEncoding)));
        Class<ProtoField> secondType = ProtoField.class;
        IntEncoding secondEncoding = IntEncoding.DEFAULT;
        DescriptorHelper.buildDescriptor(DescriptorHelper.propertyMap(secondType, new ProtoFieldImpl(2, secondEncoding)));
        Class<ProtoField> thirdType = ProtoField.class;
        IntEncoding thirdEncoding = IntEncoding.DEFAULT;
        DescriptorHelper.buildDescriptor(DescriptorHelper.propertyMap(thirdType, new ProtoFieldImpl(3, thirdEncoding)));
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
