/*
 * Background job that reads a cached configuration value under CONFIG_KEY and reports it as the
 * job result, with success or failure set through the base job's setters.
 */
package app.util;

import android.os.Build;

import java.util.List;

public final class RemoteConfigTask extends BaseJob {

  public static final String CONFIG_KEY
      = StringDecoder.decode("");

  public RemoteConfigTask() {
    super(3002);
  }

  @Override
  protected final void execute(List<BaseJob> deps) {
    String configData = null;

    // A RuntimeException from the read marks the job failed with null result and extra; a null
    // read that throws nothing leaves every setter uncalled.
    try {
      configData = CacheReader.read(CONFIG_KEY);
    } catch (RuntimeException e) {
      e.printStackTrace();
      setResult(null);
      setExtra(null);
      setSuccess(false);
    }

    if (configData != null) {
      setResult(configData);
      // Below Lollipop, a third argument, when present, becomes the extra.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
          && getArgs().size() >= 3) {
        setExtra((String) getArgs().get(2));
      }
      setSuccess(true);
    }
  }
}
