/*
 * Fills a HostViewLayout with the search bar substitute layout, inflated with the launcher's
 * inflater and handed to the parent through setView.
 */
package app.util;

import android.view.LayoutInflater;
import android.view.View;

import com.king.launcher.Launcher;
import com.king.launcher.R;

public class SearchBarView extends HostViewLayout {

  public SearchBarView(Launcher launcherHost) {
    super(launcherHost);
    LayoutInflater layoutInflater = launcherHost.getLayoutInflater();
    View searchBarView = layoutInflater.inflate(R.layout.search_bar_substitute, null);
    super.setView(searchBarView);
  }
}
