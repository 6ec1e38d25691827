/*
 * Callback that receives a list of IDs as boxed Long values.
 */
package app.util;

import java.util.ArrayList;

public interface IdListCallback
{
  void onResult(ArrayList<Long> ids);
}
