/*
 * Callback that receives a caller-supplied state value of type T when run.
 */
package andrei.brusentcov.common;

public interface IRunnable<T>
{
    void run(T state);
}
