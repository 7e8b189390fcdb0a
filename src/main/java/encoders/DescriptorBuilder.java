package encoders;

/** Marks FieldDescriptor's builder constructor; it carries no state of its own. */
public final class DescriptorBuilder {
}
