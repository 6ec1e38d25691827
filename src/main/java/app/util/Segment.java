/*
 * A node of a circular doubly linked list of byte buffers; bytes from pos up to limit are
 * readable. split, compact and writeTo move bytes between neighbouring nodes. A node whose array
 * is shared with another must not be written, and only an owner may receive bytes.
 */
package app.util;

import javax.annotation.Nullable;

final class Segment {

  final byte[] data;

  int pos;

  int limit;

  boolean shared;
  boolean owner;

  Segment next;

  Segment prev;

  Segment() {
    this.data = new byte[8192];
    this.owner = true;
    this.shared = false;
  }

  Segment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
    this.data = data;
    this.pos = pos;
    this.limit = limit;
    this.shared = shared;
    this.owner = owner;
  }

  /**
   * Both this node and the copy then point at one array; marking this shared stops writers from
   * moving its bytes.
   */
  final Segment shared() {
    shared = true;
    return new Segment(data, pos, limit, true, false);
  }

  @Nullable
  public final Segment pop() {
    // A node that links to itself is the only one, so null is returned.
    Segment result = next != this ? next : null;
    prev.next = next;
    next.prev = prev;
    next = null;
    prev = null;
    return result;
  }

  public final Segment push(Segment segment) {
    segment.prev = this;
    segment.next = next;
    next.prev = segment;
    next = segment;
    return segment;
  }

  public final Segment split(int byteCount) {
    // byteCount must be 1 up to the readable count.
    if (byteCount <= 0 || byteCount > limit - pos) throw new IllegalArgumentException();
    Segment prefix;
    // large prefixes share the underlying array instead of copying it
    if (byteCount >= 1024) {
      prefix = shared();
    } else {
      prefix = SegmentPool.take();
      System.arraycopy(data, pos, prefix.data, 0, byteCount);
    }
    prefix.limit = prefix.pos + byteCount;
    pos += byteCount;
    // The prefix is inserted before this node, so byte order is kept.
    prev.push(prefix);
    return prefix;
  }

  public final void compact() {
    if (prev == this) throw new IllegalStateException();
    if (!prev.owner) return;
    int byteCount = limit - pos;
    // A non-shared prev can also reuse its consumed front: limit 8000 and pos 500 give 192 + 500 =
    // 692 bytes free.
    int availableByteCount = 8192 - prev.limit + (prev.shared ? 0 : prev.pos);
    if (byteCount > availableByteCount) return;
    writeTo(prev, byteCount);
    pop();
    SegmentPool.recycle(this);
  }

  public final void writeTo(Segment sink, int byteCount) {
    if (!sink.owner) throw new IllegalArgumentException();
    if (sink.limit + byteCount > 8192) {
      if (sink.shared) throw new IllegalArgumentException();
      if (sink.limit + byteCount - sink.pos > 8192) throw new IllegalArgumentException();
      // move the unread bytes to the front of the sink to make room
      System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
      sink.limit -= sink.pos;
      sink.pos = 0;
    }
    System.arraycopy(data, pos, sink.data, sink.limit, byteCount);
    sink.limit += byteCount;
    pos += byteCount;
  }
}
