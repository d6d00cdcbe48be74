package app;

/**
 * A view that ViewHelper's helpers take as their parameter; it has no members of its own.
 */
public interface ViewContract {
}
