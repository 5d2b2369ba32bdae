/*
 * Searches a text file of sorted lines for one line, treating positions as byte offsets. The
 * binary search lands on any offset, and getEntry moves it back to the start of the line that
 * holds it. Lines are read through a 100-byte buffer and decoded as UTF-8, and that same 100 is
 * the gap below which the range is scanned line by line. Matching follows TxtData's
 * case-insensitive compare. The searcher holds the open file, which RunSafe closes.
 */
package andrei.brusentcov.common.search;

import andrei.brusentcov.common.search.data.TxtData;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class FlatTextFileBinarySearch extends FlatFileBinarySearchBase<TxtData, String> {

    /**
     * Because the close sits in finally, the file is closed even when the work throws.
     */
    public static void RunSafe(File file, Work work) throws Throwable {
        FlatTextFileBinarySearch seacher = new FlatTextFileBinarySearch(file);
        try {
            work.Run(seacher);
        } finally {
            seacher.randomAccessFile.close();
        }
    }

    final RandomAccessFile randomAccessFile;
    final long size;
    final Charset charsetDefault = Charset.forName("ISO-8859-1");
    final Charset charsetUTF8 = Charset.forName("UTF-8");
    final static String READ_ONLY = "r";
    static final char SEPARATOR = '\n';
    static final char SEPARATOR2 = '\r';
    /**
     * Sets the size of the look-back window in FindLineStart, of the ReadLine buffer and of the
     * gap at which the binary search stops.
     */
    static final int x3DataSize = 100;

    public boolean Contains(String word) throws IOException {
        // The key's position is unused by the compare, so 0 is passed.
        String result = Find(new TxtData(word, 0));
        return result != null;
    }

    FlatTextFileBinarySearch(File file) throws Throwable {
        this.randomAccessFile = new RandomAccessFile(file, READ_ONLY);
        // Line breaks at the end hold no line, so the search ends at the last line's text.
        long length = randomAccessFile.length();
        while (length > 0 && IsSeparatior(ReadByteAt(length - 1)))
            length--;
        size = length;
    }

    @Override
    TxtData getEntry(long position) throws IOException {
        // FindLineStart can return an offset that holds a separator, which yields an empty line.
        // The byte scan then returns the offset after that separator, which is the start of the
        // following line.
        long pos = FindLineStart(position);
        randomAccessFile.seek(pos);
        String line = ReadLine();
        if (line == null || line.length() == 0) {
            pos = FindLineStartOld(pos);
            randomAccessFile.seek(pos);
            line = ReadLine();
        }

        return new TxtData(line, pos);
    }

    private long FindLineStart(long pos) throws IOException {
        // Within 100 bytes of either end there is no full window to read, so the byte-by-byte scan
        // is used.
        if (pos - x3DataSize <= 0 || pos + x3DataSize >= getSize())
            return FindLineStartOld(pos);

        randomAccessFile.seek(pos - x3DataSize);
        byte[] bytes = new byte[x3DataSize];
        int num = randomAccessFile.read(bytes);
        if (num == x3DataSize) {
            // Scans the window backward from the byte just before pos. For example, with pos 500
            // and a separator at 497, i is 2 and 498 is returned. With no separator in the window,
            // pos is returned unchanged.
            for (int i = 0; i < bytes.length; i++) {
                byte ch = bytes[bytes.length - i - 1];
                if (IsSeparatior(ch)) {
                    pos -= i;
                    return pos;
                }
            }

            return pos;
        }

        return FindLineStartOld(pos);
    }


    /**
     * Walks backward one byte at a time and returns the offset just after the first separator at
     * or before pos, or 0 when it reaches the start. A read at or past the end of the file throws
     * EOFException, and the scan steps back.
     */
    private long FindLineStartOld(long pos) throws IOException {
        while (true) {
            if (pos == 0)
                break;

            randomAccessFile.seek(pos);
            byte ch;
            try {
                ch = randomAccessFile.readByte();
            } catch (EOFException e) {
                pos--;
                continue;
            }
            if (IsSeparatior(ch)) {
                pos++;
                break;
            }
            pos--;
        }
        return pos;
    }

    /**
     * Reads up to 100 bytes from the file pointer. The line ends at the first separator or zero
     * byte, and the unread tail of a short read stays zero, so it ends the last line. The
     * following run of separators is skipped so that the pointer lands on the next line. For
     * "cat\n\rdog", the result is "cat" and the pointer moves 5 bytes ahead. With no terminator in
     * the 100 bytes, or at end of file, the result is null.
     */
    private String ReadLine() throws IOException {
        long pos = randomAccessFile.getFilePointer();
        byte[] buffer = new byte[x3DataSize];
        if (randomAccessFile.read(buffer) == -1)
            return null;

        byte[] lineBytes = null;
        for (int i = 0; i < buffer.length; i++) {
            if ((IsSeparatior(buffer[i]) || buffer[i] == 0) && lineBytes == null) {
                lineBytes = new byte[i];
                for (int j = 0; j < lineBytes.length; j++)
                    lineBytes[j] = buffer[j];

                pos += i;
            }

            if (lineBytes != null) {
                if (IsSeparatior(buffer[i]))
                    pos++;
                else
                    break;
            }
        }
        randomAccessFile.seek(pos);

        String s = null;
        if (lineBytes != null)
            s = new String(lineBytes, charsetUTF8);

        return s;
    }

    private byte ReadByteAt(long pos) throws IOException {
        randomAccessFile.seek(pos);
        return randomAccessFile.readByte();
    }

    boolean IsSeparatior(byte b) {
        return b == SEPARATOR || b == SEPARATOR2;
    }

    @Override
    long getSize() throws IOException {
        return size;
    }

    @Override
    long getTargetGapSize() {
        return x3DataSize;
    }

    @Override
    String getResult(TxtData resData) {
        return resData.Data;
    }

    @Override
    TxtData[] getRange(long start, long end) throws IOException {
        ArrayList<TxtData> data = new ArrayList<TxtData>();
        data.add(getEntry(start));
        while (randomAccessFile.getFilePointer() < end) {
            long posotion = randomAccessFile.getFilePointer();
            String line = ReadLine();
            if (line != null)
                data.add(new TxtData(line, posotion));
        }

        return data.toArray(new TxtData[data.size()]);
    }


    public interface Work {
        void Run(FlatTextFileBinarySearch searcher) throws Throwable;
    }
}
