package andrei.brusentcov.common;

/**
 * Keeps objects and ints under string keys.
 */
public interface IStorageProvider {
}
