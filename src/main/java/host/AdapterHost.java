package host;

/**
 * What an adapter is bound to (its presenter); it adds no members.
 */
public interface AdapterHost {
}
