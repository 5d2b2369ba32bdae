/*
 * Finds an entry in a sorted sequence of positions with a binary search that stops once the range
 * is narrower than a target gap, then scans that remaining range linearly. Subclasses supply the
 * size, the entry at a position, a range reader, the gap width and the mapping from a found entry
 * to a result. Null means the sequence is empty, the key lies outside the first and last entries,
 * or no entry compares equal.
 */
package andrei.brusentcov.common.search;

import andrei.brusentcov.common.search.data.Data;

import java.io.IOException;

public abstract class FlatFileBinarySearchBase<MyData extends Data<MyData>, MyResult> {

    public MyResult Find(MyData x) throws IOException {
        long size = getSize();
        long targetGapSize = getTargetGapSize();
        long first = 0;
        long last = size;
        if (size == 0)
            return null;

        // Keys below the first entry or above the last cannot be present, so the search is
        // skipped.
        if (getEntry(0).GreaterThan(x))
            return null;

        if (getEntry(size - 1).LessThen(x))
            return null;

        while (first < last) {
            // The midpoint is taken as an offset from first, so first + last is never summed and
            // cannot overflow.
            long mid = first + (last - first) / 2;
            MyData midData = getEntry(mid);

            if (x.Equals(midData))
                return getResult(midData);

            if (x.LessThen(midData))
                last = mid;
            else
                first = mid;

            long gapSize = last - first;
            // For example, with a gap of 100, the range 0..1000 narrows to 0..500, 0..250, 0..125
            // and then 62..125, which is narrower than 100, so those positions are scanned in
            // order.
            if (gapSize < targetGapSize)
                break;
        }

        // Scan the remaining small range linearly
        MyData[] items = getRange(first, last);
        for (MyData item : items)
            if (item.Equals(x))
                return getResult(item);

        return null;
    }

    abstract long getTargetGapSize();

    abstract MyData getEntry(long position) throws IOException;

    abstract long getSize() throws IOException;

    abstract MyResult getResult(MyData resData);

    abstract MyData[] getRange(long start, long end) throws IOException;
}
