package app.collect;

/**
 * Type of a value that the callers pass along.
 */
public interface NameInput {
}
