package boxes;

/** Fragmented MP4 reader: "ftyp" first and a moof or mvex box. */
public final class FragmentedBoxReader extends BoxReader {
    public FragmentedBoxReader() {
        super("FragmentedBoxReader");
    }

    @Override
    boolean fragmented() {
        return true;
    }
}
