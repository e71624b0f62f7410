package reflect;

/**
 * The property a delegate serves, known here only by name.
 */
public interface PropertyRef {
    String getName();
}
