package app.util;

import java.util.List;

/**
 * An implementation of a {@link Task2} that supports batch processing.
 */
public final class BatchLogWriter extends Task2 {

  public static final String TAG = StringDecoder.decode("");

  public BatchLogWriter() {
    super(1024);
  }

  @Override
  protected final void onBatchReady(List<Task2> items) {
    List<String> logs = getBatchItems();
    if (logs.size() == 3) {
      String item = logs.get(2);
      writeLine(item);
    }
  }
}
