package andrei.brusentcov.common;

/**
 * Something that holds resources to release when it is no longer used.
 */
public interface IDisposable {
    void Dispose();
}
