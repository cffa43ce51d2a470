package unnamed;

/** Marks the constructors that take default arguments. */
public final class DefaultMarker {
}
