package unnamed;

import javax.annotation.Nullable;

/**
 * A segment of a buffer.
 *
 * <p>Segments are linked into a circular doubly-linked list. Several segments may share the
 * same byte array; only the segment that owns the array may append to it.</p>
 */
public final class ByteSegment {
    /**
     * Capacity is 8192 for segments built here, and writeTo treats 8192 as every sink's limit.
     */
    public final byte[] data;
    /**
     * The next byte of readable data.
     */
    public int pos;
    /**
     * One past the last byte of readable data.
     */
    public int limit;

    /**
     * The next segment in the circularly-linked list, or null when this segment is not linked.
     */
    public ByteSegment next;

    /**
     * The previous segment in the circularly-linked list, or null when this segment is not linked.
     */
    public ByteSegment prev;

    /**
     * True if this segment owns the {@linkplain #data data block} and may append to it.
     */
    public boolean owner;

    /**
     * True if the {@linkplain #data data block} is used by other segments as well.
     */
    public boolean shared;

    public ByteSegment() {
        // pos and limit start at 0, so a new segment is empty and owns its array exclusively.
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

    public ByteSegment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    /**
     * Removes this segment from a circularly-linked list and returns its successor.
     *
     * @return the successor of this segment in the list, or null if the list is now empty
     */
    @Nullable
    public final ByteSegment pop() {
        // The successor is read before unlinking. A segment alone in its list (next == this)
        // yields null. An unlinked segment throws NullPointerException.
        ByteSegment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
        return result;
    }

    /**
     * Appends {@code segment} after this segment in the circularly-linked list. Returns the pushed
     * segment.
     */
    public final ByteSegment push(ByteSegment segment) {
        // This segment must already be linked, since next is dereferenced.
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
        return segment;
    }

    /**
     * Marks this segment as shared and returns a new segment that reads the same bytes without
     * owning them.
     */
    public final ByteSegment share() {
        // Both segments are marked shared, so writeTo never compacts an array that another segment
        // reads at its own offsets. The copy is not an owner, so it cannot be a sink.
        shared = true;
        return new ByteSegment(data, pos, limit, /* shared= */ true, /* owner= */ false);
    }

    /**
     * Moves {@code byteCount} bytes from this segment to the end of {@code sink}, compacting
     * {@code sink} first if needed.
     */
    public final void writeTo(ByteSegment sink, int byteCount) {
        if (!sink.owner) throw new IllegalArgumentException();
        // When appending would pass 8192, the readable bytes move to index 0 first. For example,
        // pos 6000, limit 8000 and 1000 more bytes: 9000 > 8192, but 3000 fits, so limit becomes
        // 2000.
        if (sink.limit + byteCount > 8192) {
            if (sink.shared) throw new IllegalArgumentException();
            if (sink.limit + byteCount - sink.pos > 8192) throw new IllegalArgumentException();
            System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
            sink.limit -= sink.pos;
            sink.pos = 0;
        }
        // The caller must ensure byteCount <= limit - pos of this segment.
        System.arraycopy(data, pos, sink.data, sink.limit, byteCount);
        sink.limit += byteCount;
        pos += byteCount;
    }
}
