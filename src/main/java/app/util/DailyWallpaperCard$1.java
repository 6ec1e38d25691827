/*
 * Receiver that, on any broadcast, marks its card's screen as unlocked and then reports a
 * wallpaper set with source 1.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DailyWallpaperCard$1 extends BroadcastReceiver {
   DailyWallpaperCard card;

   @Override
   public void onReceive(Context context, Intent intent) {
      card.screenUnlocked = true;
      DailyWallpaperCard.dispatchWallpaperSet(card, 1);
   }
}
