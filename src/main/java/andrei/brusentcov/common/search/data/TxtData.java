package andrei.brusentcov.common.search.data;

/**
 * Used to organize data that stored in text file.
 */
public class TxtData extends Data<TxtData> {
    public final String Data;

    public TxtData(String data, long position) {
        super(position);
        Data = data;
    }

    @Override
    int Compare(TxtData data) {
        // Case-insensitive, so the file must be sorted ignoring case, and "Apple" matches "apple".
        return Data.compareToIgnoreCase(data.Data);
    }
}
