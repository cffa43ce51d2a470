package unnamed;

/** Marker for lists that are written through their index methods. */
public interface IndexedCollection {
}
