/*
 * Registers field numbers 1 through 12 of ProtoMessage, each with default visibility, in
 * EncoderRegistry when the class loads, and exposes one shared encoder instance. Its encode method
 * never returns normally.
 */
package unnamed;

public final class ProtoConfig implements Encoder {
    public static final ProtoConfig INSTANCE = new ProtoConfig();

    static {

        // These registrations run once, the first time the class is initialized, before INSTANCE
        // can be used.
        EncoderRegistry.register(EncoderRegistry.fieldFor(ProtoMessage.class, new ProtoField(1, Visibility.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.fieldFor(ProtoMessage.class, new ProtoField(2, Visibility.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.fieldFor(ProtoMessage.class, new ProtoField(3, Visibility.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.fieldFor(ProtoMessage.class, new ProtoField(4, Visibility.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.fieldFor(ProtoMessage.class, new ProtoField(5, Visibility.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.fieldFor(ProtoMessage.class, new ProtoField(6, Visibility.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.fieldFor(ProtoMessage.class, new ProtoField(7, Visibility.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.fieldFor(ProtoMessage.class, new ProtoField(8, Visibility.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.fieldFor(ProtoMessage.class, new ProtoField(9, Visibility.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.fieldFor(ProtoMessage.class, new ProtoField(10, Visibility.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.fieldFor(ProtoMessage.class, new ProtoField(11, Visibility.DEFAULT)));
        EncoderRegistry.register(EncoderRegistry.fieldFor(ProtoMessage.class, new ProtoField(12, Visibility.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object sink) {
        // A null object leads to a NullPointerException from throw null, after sink has been cast
        // to EncodingSink.
        if (obj == null) {
            EncodingSink encodingSink = (EncodingSink) sink;
            throw null;
        }
        // Any non-null object gets a ClassCastException.
        throw new ClassCastException();
    }
}
