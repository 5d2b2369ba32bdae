/*
 * Holds an entry's position and derives the equal, greater and less tests from one abstract
 * Compare, whose zero, positive or negative result gives the answer.
 */
package andrei.brusentcov.common.search.data;

public abstract class Data<TheData> {
    public final long Position;

    public Data(long position) {
        Position = position;
    }

    public boolean Equals(TheData data) {
        return Compare(data) == 0;
    }

    public boolean GreaterThan(TheData data) {
        return Compare(data) > 0;
    }

    public boolean LessThen(TheData data) {
        return Compare(data) < 0;
    }

    abstract int Compare(TheData other);
}
