/*
 * Immutable byte string that reads its bytes straight from the data arrays of a Buffer2's
 * segments. The constructor walks the segment chain and keeps references to each segment's array.
 * It records each segment's cumulative end offset and start position in directory, and marks each
 * segment shared. getByte, rangeEquals and hashCode find bytes through directory, while text,
 * digest, case, substring, toString and serialization operations first build one flat array
 * through toByteArray. write appends Segment objects over the stored arrays to another buffer.
 */
package app.util;

import java.util.Arrays;

final class SegmentedByteString extends ByteString {
    /**
     * Each entry is the whole backing array of a source segment; the bytes in use start at
     * directory[segments.length + i].
     */
    final transient byte[][] segments;
    // First half: cumulative end offsets of the segments; second half: start positions inside each segment.
    final transient int[] directory;

    /**
     * byteCount must fit within buffer.size, and only the first byteCount bytes are captured. With
     * readable lengths 5, 8 and 3 and byteCount 10, two segments are kept and directory becomes
     * [5, 10, pos0, pos1].
     */
    SegmentedByteString(Buffer2 buffer, int byteCount) {
        super(null);
        ByteUtils.checkOffsetAndCount(buffer.size, 0, byteCount);
        Segment s = buffer.head;
        int segmentCount = 0;
        // Counting stops at the first segment whose running total reaches byteCount; an empty
        // segment in the chain raises AssertionError.
        for(int offset = 0; offset < byteCount; s = s.next) {
            if(s.limit == s.pos) {
                throw new AssertionError("s.limit == s.pos");
            } else {
                offset += s.limit - s.pos;
                ++segmentCount;
            }
        }

        this.segments = new byte[segmentCount][];
        this.directory = new int[segmentCount * 2];
        s = buffer.head;
        int offset = 0;

        for(int i = 0; offset < byteCount; s = s.next) {
            this.segments[i] = s.data;
            offset += s.limit - s.pos;
            // Clamping makes the last segment contribute only the bytes needed to reach byteCount.
            if(offset > byteCount) {
                offset = byteCount;
            }

            this.directory[i] = offset;
            this.directory[this.segments.length + i] = s.pos;
            // Marking the segment shared records that its array is now also referenced by this
            // byte string.
            s.shared = true;
            ++i;
        }

    }

    @Override
    public String utf8() {
        return this.asByteString().utf8();
    }

    @Override
    public String base64() {
        return this.asByteString().base64();
    }

    @Override
    public String hex() {
        return this.asByteString().hex();
    }

    @Override
    public ByteString toAsciiLowercase() {
        return this.asByteString().toAsciiLowercase();
    }

    @Override
    public ByteString toAsciiUppercase() {
        return this.asByteString().toAsciiUppercase();
    }

    @Override
    public ByteString md5() {
        return this.asByteString().md5();
    }

    @Override
    public ByteString sha256() {
        return this.asByteString().sha256();
    }

    @Override
    public ByteString substring(int beginIndex, int endIndex) {
        return this.asByteString().substring(beginIndex, endIndex);
    }

    @Override
    public byte getByte(int pos) {
        // pos must lie in [0, size), checked against the last end offset.
        ByteUtils.checkOffsetAndCount(this.directory[this.segments.length - 1], pos, 1L);
        int s = this.segmentIndex(pos);
        int segmentOffset = s == 0?0:this.directory[s - 1];
        int segmentPos = this.directory[this.segments.length + s];
        return this.segments[s][pos - segmentOffset + segmentPos];
    }

    private int segmentIndex(int pos) {
        // Searching for pos+1 among the end offsets finds the first segment ending after pos. With
        // ends [5, 10], pos 4 matches index 0, and pos 5 misses with insertion point 1, so ~i
        // gives 1.
        int i = Arrays.binarySearch(this.directory, 0, this.segments.length, pos + 1);
        return i >= 0?i:~i;
    }

    @Override
    public int size() {
        return this.directory[this.segments.length - 1];
    }

    @Override
    public byte[] toByteArray() {
        byte[] result = new byte[this.directory[this.segments.length - 1]];
        int resultPos = 0;
        int segmentCount = this.segments.length;

        for(int s = 0; s < segmentCount; ++s) {
            int segmentOffset = this.directory[segmentCount + s];
            int nextSegmentOffset = this.directory[s];
            // Each copy length is this segment's end offset minus the previous one, which
            // resultPos still holds.
            System.arraycopy(this.segments[s], segmentOffset, result, resultPos, nextSegmentOffset - resultPos);
            resultPos = nextSegmentOffset;
        }

        return result;
    }

    @Override
    void write(Buffer2 buffer) {
        int segmentCount = this.segments.length;
        int offset = 0;

        for(int s = 0; s < segmentCount; ++s) {
            int segmentOffset = this.directory[segmentCount + s];
            int nextSegmentOffset = this.directory[s];
            // The new segment covers the stored array from its start position for the segment's
            // length (end offset minus previous end) and is flagged true, false.
            Segment segment = new Segment(this.segments[s], segmentOffset, segmentOffset + nextSegmentOffset - offset, true, false);
            // An empty buffer gets the segment as a one-element circular list; otherwise it is
            // pushed after the current tail, head.prev.
            if(buffer.head == null) {
                segment.prev = segment;
                segment.next = segment;
                buffer.head = segment;
            } else {
                buffer.head.prev.push(segment);
            }

            offset = nextSegmentOffset;
        }

        // After the loop offset equals the total length, so the buffer's size grows by exactly
        // size().
        buffer.size += (long)offset;
    }

    @Override
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        // An out-of-range request returns false instead of throwing.
        if(offset >= 0 && offset <= this.size() - byteCount) {
            int segmentIndex = this.segmentIndex(offset);

            for(; byteCount > 0; ++segmentIndex) {
                int segmentOffset = segmentIndex == 0?0:this.directory[segmentIndex - 1];
                // The expression reduces to directory[segmentIndex] - offset, the bytes left in
                // this segment, capped at byteCount. With ends [5, 10], offset 3 and byteCount 6,
                // the first chunk is 2 bytes and the second is 4.
                int segmentSize = Math.min(byteCount, this.directory[segmentIndex] - segmentOffset + segmentOffset - offset);
                int segmentPos = offset - segmentOffset + this.directory[this.segments.length + segmentIndex];
                if(!other.rangeEquals(otherOffset, this.segments[segmentIndex], segmentPos, segmentSize)) {
                    return false;
                }

                offset += segmentSize;
                otherOffset += segmentSize;
                byteCount -= segmentSize;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Both ranges are bounds-checked here, so ByteUtils.rangeEquals is only given in-range
        // slices.
        if(offset >= 0 && offset <= this.size() - byteCount && otherOffset >= 0 && otherOffset <= other.length - byteCount) {
            int segmentIndex = this.segmentIndex(offset);

            for(; byteCount > 0; ++segmentIndex) {
                int segmentOffset = segmentIndex == 0?0:this.directory[segmentIndex - 1];
                int segmentSize = Math.min(byteCount, this.directory[segmentIndex] - segmentOffset + segmentOffset - offset);
                int segmentPos = offset - segmentOffset + this.directory[this.segments.length + segmentIndex];
                if(!ByteUtils.rangeEquals(this.segments[segmentIndex], segmentPos, other, otherOffset, segmentSize)) {
                    return false;
                }

                offset += segmentSize;
                otherOffset += segmentSize;
                byteCount -= segmentSize;
            }

            return true;
        } else {
            return false;
        }
    }

    private ByteString asByteString() {
        return new ByteString(this.toByteArray());
    }

    @Override
    byte[] internalArray() {
        return this.toByteArray();
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        } else {
            if(o instanceof ByteString) {
                ByteString that = (ByteString)o;
                // Any ByteString with the same length and bytes is equal, whether segmented or
                // flat.
                if(that.size() == this.size() && this.rangeEquals(0, that, 0, this.size())) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = this.hash;
        // Zero marks the hash as not computed yet, so content whose hash really is 0 is recomputed
        // on every call.
        if(result != 0) {
            return result;
        } else {
            result = 1;
            int segmentOffset = 0;
            int segmentCount = this.segments.length;

            for(int s = 0; s < segmentCount; ++s) {
                byte[] segment = this.segments[s];
                int segmentPos = this.directory[segmentCount + s];
                int nextSegmentOffset = this.directory[s];

                for(int i = segmentPos; i < nextSegmentOffset - segmentOffset + segmentPos; ++i) {
                    // Same 31-based accumulation as Arrays.hashCode over the flattened bytes, done
                    // segment by segment without copying.
                    result = 31 * result + segment[i];
                }

                segmentOffset = nextSegmentOffset;
            }

            this.hash = result;
            return result;
        }
    }

    @Override
    public String toString() {
        return this.asByteString().toString();
    }

    /**
     * Serialization stores a flat ByteString in place of this object, since segments and directory
     * are transient.
     */
    private Object writeReplace() {
        return this.asByteString();
    }
}
