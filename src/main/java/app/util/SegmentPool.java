package app.util;

final class SegmentPool {
  static final long MAX_SIZE = 64 * 1024;

  static Segment next;

  static long byteCount;

  static Segment take() {
    synchronized (SegmentPool.class) {
      if (next != null) {
        Segment result = next;
        next = result.next;
        result.next = null;
        byteCount -= 8192;
        return result;
      }
    }
    return new Segment();
  }

  static void recycle(Segment segment) {
    if (segment.next != null || segment.prev != null) throw new IllegalArgumentException();
    if (segment.shared) return;
    synchronized (SegmentPool.class) {
      if (byteCount + 8192 > MAX_SIZE) return;
      byteCount += 8192;
      segment.next = next;
      segment.pos = segment.limit = 0;
      next = segment;
    }
  }
}
