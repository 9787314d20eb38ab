package unnamed;

/** One named file of a report, with its raw bytes. */
public final class FileContents {
    public final String filename;
    public final byte[] contents;

    /** The third argument is unused. */
    public FileContents(String filename, byte[] contents, Object unused) {
        this.filename = filename;
        this.contents = contents;
    }
}
