/*
 * Static helpers that move data between files and ByteBuffers. mapFile maps a whole file read-only
 * into memory, and writeBuffer writes a buffer's remaining bytes into a file and forces them to
 * storage. toByteArray and asInputStream adapt a buffer for code that expects a byte array or an
 * InputStream.
 */
package app.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

public final class BufferIo {
  private static final AtomicReference<byte[]> cache = new AtomicReference<>();

  /**
   * The mapping spans offset 0 to the file's length, and load() pulls its pages into memory.
   * Closing the channel and the file in finally does not invalidate the returned mapping. Close
   * errors are swallowed, so the mapping or the original exception is what reaches the caller.
   */
  public static ByteBuffer mapFile(File file) throws IOException {
    FileChannel channel = null;
    RandomAccessFile raf = null;
    try {
      raf = new RandomAccessFile(file, "r");
      channel = raf.getChannel();
      return channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length()).load();
    } finally {
      if (channel != null) {
        try {
          channel.close();
        } catch (IOException e) {
        }
      }
      if (raf != null) {
        try {
          raf.close();
        } catch (IOException ignore) {
        }
      }
    }
  }

  /**
   * Mode "rw" creates the file if it is absent. Bytes from the buffer's position up to its limit
   * are written starting at file offset 0. force(false) flushes the content but not the metadata.
   */
  public static void writeBuffer(ByteBuffer buffer, File file) throws IOException {
    FileChannel channel = null;
    RandomAccessFile raf = null;
    try {
      raf = new RandomAccessFile(file, "rw");
      channel = raf.getChannel();
      channel.write(buffer);
      channel.force(false);
      channel.close();
      raf.close();
    } finally {
      if (channel != null) {
        try {
          channel.close();
        } catch (IOException e) {
          // Ignore
        }
      }
      if (raf != null) {
        try {
          raf.close();
        } catch (IOException ignore) {
          // Ignore
        }
      }
    }
  }

  /**
   * When the backing array is exactly the buffer's bytes, that same array is returned, so writing
   * to the result changes the buffer. Otherwise bytes from index 0 to the limit are copied,
   * whatever the current position; a 10-byte array wrapped with limit 6 yields a new 6-byte array.
   */
  public static byte[] toByteArray(ByteBuffer buffer) {
    ArraySlice slice = getArraySlice(buffer);
    final byte[] result;
    if (slice != null && slice.offset == 0 && slice.length == slice.array.length) {
      result = buffer.array();
    } else {
      // Duplicate so the buffer's state is not changed.
      ByteBuffer temp = buffer.asReadOnlyBuffer();
      // Copies bytes from position 0 up to the buffer's limit.
      result = new byte[temp.limit()];
      ((Buffer) temp).position(0);
      temp.get(result);
    }
    return result;
  }

  public static InputStream asInputStream(ByteBuffer buffer) {
    return new BufferInputStream(buffer);
  }

  /**
   * The slice length is the limit, not the capacity. Read-only buffers and buffers without an
   * accessible array give null, which sends toByteArray down the copying path.
   */
  private static ArraySlice getArraySlice(ByteBuffer buffer) {
    // Only a writable buffer with a backing array exposes it directly.
    if (!buffer.isReadOnly() && buffer.hasArray()) {
      return new ArraySlice(buffer.array(), buffer.arrayOffset(), buffer.limit());
    }
    return null;


  }

  static final class ArraySlice {
    final byte[] array;
    final int offset;
    final int length;

    public ArraySlice(byte[] array, int offset, int length) {
      this.array = array;
      this.offset = offset;
      this.length = length;
    }
  }

  /**
   * Reads advance the wrapped buffer's own position, so the caller sees the consumed bytes.
   * markPosition -1 means no mark is set, and mark ignores readlimit.
   */
  static class BufferInputStream extends InputStream {
    private final ByteBuffer buffer;
    private int markPosition = -1;

    public BufferInputStream(ByteBuffer buffer) {
      this.buffer = buffer;
    }

    @Override
    public int available() throws IOException {
      return buffer.remaining();
    }

    @Override
    public int read() throws IOException {
      if (!buffer.hasRemaining()) {
        return -1;
      }
      // Masking maps the signed byte into 0..255, so a byte value of -1 is not mistaken for end of
      // stream.
      return buffer.get() & 0xFF;
    }

    @Override
    public synchronized void mark(int readlimit) {
      markPosition = buffer.position();
    }

    @Override
    public int read(byte[] bytes, int offset, int length) throws IOException {
      if (!buffer.hasRemaining()) {
        return -1;
      }

      // A request is clamped to the bytes remaining; asking for 100 with 30 left copies 30 and
      // returns 30.
      length = Math.min(length, available());
      buffer.get(bytes, offset, length);
      return length;
    }

    @Override
    public synchronized void reset() throws IOException {
      if (markPosition == -1) {
        throw new IOException("Cannot reset to unset mark position");
      }
      ((Buffer) buffer).position(markPosition);
    }

    @Override
    public long skip(long byteCount) throws IOException {
      if (!buffer.hasRemaining()) {
        return -1;
      }

      // The skip is clamped to the remaining bytes before moving the position, so the position
      // never passes the limit.
      byteCount = Math.min(byteCount, available());
      ((Buffer) buffer).position((int) (buffer.position() + byteCount));
      return byteCount;
    }

    @Override
    public boolean markSupported() {
      return true;
    }
  }
}
