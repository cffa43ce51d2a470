/*
 * Holds one shared encoder instance. While the class initializes, it also registers seven property
 * descriptors for EncodedMessage with EncoderRegistry, numbered 1 through 7 and all in DEFAULT
 * mode.
 */
package unnamed;

public final class NoOpEncoder implements Encoder {
  /**
   * Set once in the static initializer and shared by all users, since the class has no
   * per-instance state.
   */
  public static final NoOpEncoder INSTANCE;

  @Override
  public final void encode(Object obj, Object sink) {
    if (obj == null) {
      EncodingSink encodingSink = (EncodingSink) sink;
      throw null;
    }
    throw new ClassCastException();
  }

  static {
    INSTANCE = new NoOpEncoder();
    EncoderRegistry.descriptor(EncoderRegistry.property(EncodedMessage.class, new EncodingConfig(1, EncodingMode.DEFAULT)));
    EncoderRegistry.descriptor(EncoderRegistry.property(EncodedMessage.class, new EncodingConfig(2, EncodingMode.DEFAULT)));
    EncoderRegistry.descriptor(EncoderRegistry.property(EncodedMessage.class, new EncodingConfig(3, EncodingMode.DEFAULT)));
    EncoderRegistry.descriptor(EncoderRegistry.property(EncodedMessage.class, new EncodingConfig(4, EncodingMode.DEFAULT)));
    EncoderRegistry.descriptor(EncoderRegistry.property(EncodedMessage.class, new EncodingConfig(5, EncodingMode.DEFAULT)));
    EncoderRegistry.descriptor(EncoderRegistry.property(EncodedMessage.class, new EncodingConfig(6, EncodingMode.DEFAULT)));
    EncoderRegistry.descriptor(EncoderRegistry.property(EncodedMessage.class, new EncodingConfig(7, EncodingMode.DEFAULT)));
  }
}
