package app.util;

import javax.inject.Provider;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manages experiment data stored in the Analytics SDK.
 */
public class ExperimentManager {
  private final Provider<MessengerBridge> provider;
  private final String groupName;
  private Integer cachedMaxExperiments;

  public ExperimentManager(Context context, Provider<MessengerBridge> provider, String groupName) {
    this.provider = provider;
    this.groupName = groupName;
    cachedMaxExperiments = null;
  }

  /**
   * Replaces all Analytics SDK experiment data with the experiments supplied in the list, up to
   * the maximum number of experiments supported by the Analytics SDK.
   */
  public void replaceExperiments(List<Map<String, String>> replacementExperiments)
      throws LauncherException {
    ensureProviderAvailable();

    if (replacementExperiments == null) {
      throw new IllegalArgumentException("The replacementExperiments list is null.");
    }

    List<Experiment> experiments = parseExperiments(replacementExperiments);

    applyExperiments(experiments);
  }

  /**
   * Clears all experiment data in the Analytics SDK.
   */
  public void clearExperiments() throws LauncherException {
    ensureProviderAvailable();

    removeExperiments(loadExperiments());
  }

  private void applyExperiments(List<Experiment> experiments) throws LauncherException {
    if (experiments.isEmpty()) {
      clearExperiments();
      return;
    }

    Set<String> incomingKeys = new HashSet<>();
    for (Experiment experiment : experiments) {
      incomingKeys.add(experiment.getKey());
    }

    List<MessengerBridge.Message2> existing = loadExperiments();
    Set<String> existingKeys = new HashSet<>();
    for (MessengerBridge.Message2 message : existing) {
      existingKeys.add(message.key);
    }

    List<MessengerBridge.Message2> removals = filterExisting(existing, incomingKeys);
    List<Experiment> additions = filterIncoming(experiments, existingKeys);

    removeExperiments(removals);

    addWithLimit(additions);
  }

  private ArrayList<MessengerBridge.Message2> filterExisting(
      List<MessengerBridge.Message2> existing, Set<String> keys) {

    ArrayList<MessengerBridge.Message2> filteredExisting = new ArrayList<>();
    for (MessengerBridge.Message2 message : existing) {
      if (!keys.contains(message.key)) {
        filteredExisting.add(message);
      }
    }
    return filteredExisting;
  }

  private ArrayList<Experiment> filterIncoming(List<Experiment> experiments, Set<String> keys) {
    ArrayList<Experiment> filteredIncoming = new ArrayList<>();
    for (Experiment experiment : experiments) {
      if (!keys.contains(experiment.getKey())) {
        filteredIncoming.add(experiment);
      }
    }
    return filteredIncoming;
  }

  /**
   * Adds all experiments to the existing, up to the maximum experiments supported by the Analytics
   * SDK.  If the addition of the new experiments would exceed the maximum supported, then the
   * oldest experiments in the queue are removed to make room for the new experiments.
   */
  private void addWithLimit(List<Experiment> experiments) {
    Deque<MessengerBridge.Message2> experimentQueue = new ArrayDeque<>(loadExperiments());

    int maxExperiments = getMaxExperiments();

    for (Experiment experiment : experiments) {
      // If the size of the queue equals or exceeds the maximum number of experiments, then the
      // experiment at the head of the queue will be removed to make room for the new experiment.
      while (experimentQueue.size() >= maxExperiments) {

        removeExperimentByKey(experimentQueue.pollFirst().key);
      }

      MessengerBridge.Message2 message = experiment.toMessage(groupName);

      removeExperiment(message);

      experimentQueue.offer(message);
    }
  }

  private void removeExperiments(Collection<MessengerBridge.Message2> messages) {
    for (MessengerBridge.Message2 message : messages) {
      removeExperimentByKey(message.key);
    }
  }

  private static List<Experiment> parseExperiments(List<Map<String, String>> maps)
      throws LauncherException {
    List<Experiment> experiments = new ArrayList<>();

    for (Map<String, String> map : maps) {
      experiments.add(Experiment.fromMap(map));
    }

    return experiments;
  }

  private void removeExperiment(MessengerBridge.Message2 messenger) {
    MessengerBridge analytics = provider.get();
    analytics.send(messenger);
  }

  private void ensureProviderAvailable() throws LauncherException {
    MessengerBridge analytics = provider.get();
    if (analytics == null) {
      throw new LauncherException("The Analytics SDK is not available. Please check that the "
          + "Analytics SDK is included in your app dependencies.");
    }
  }

  private void removeExperimentByKey(String key) {
    provider.get().broadcast(key, null, null);
  }

  private int getMaxExperiments() {
    if (cachedMaxExperiments == null) {
      cachedMaxExperiments = provider.get().countSubscribers(groupName);
    }
    return cachedMaxExperiments.intValue();
  }

  private List<MessengerBridge.Message2> loadExperiments() {
    return provider.get().getMessages(groupName, "");
  }
}
