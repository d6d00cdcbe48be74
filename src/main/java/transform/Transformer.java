/*
 * transform receives the target and the current value, and returns the value to use.
 */
package transform;

/**
 * Turns a value of one type into another, e.g. decorates a loaded bitmap for its view.
 */
public interface Transformer<A, B> {
    B transform(A target, B value);
}
