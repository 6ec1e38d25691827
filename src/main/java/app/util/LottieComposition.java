/*
 * Holds a parsed animation: its bounds, frame range and rate, the layer list with a lookup by id,
 * precomposition layers, image assets, font characters, fonts and markers, plus warning and
 * performance-tracking state. The no-argument constructor leaves all of these unset. init must be
 * called before getLayer, getPrecomps, getMarker or toString, because those dereference the
 * collections it stores. Timing comes from the frame fields: getDurationFrames is endFrame minus
 * startFrame, and getDuration turns that into milliseconds.
 */
package app.util;

import android.graphics.Rect;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.model.FontCharacter;
import com.airbnb.lottie.model.Marker;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class LottieComposition {

  /**
   * Tracker whose enabled state is set through setTrackingEnabled, apart from the
   * performanceTrackingEnabled flag with its own setter and getter.
   */
  private final FloatValueStore performanceTracker = new FloatValueStore();

  /**
   * A set, so a repeated warning is stored once, although addWarning logs it on every call.
   */
  private final HashSet<String> warnings = new HashSet<>();
  private Map<String, List<ShapeLayer>> precomps;
  private Map<String, LottieImageAsset> images;

  private LongSparseArray<ShapeLayer> layersById;

  private List<ShapeLayer> layers;

  private SparseArrayCompat<FontCharacter> characters;

  private Map<String, FontInfo> fonts;

  private List<Marker> markers;

  private Rect bounds;
  private float startFrame;
  private float endFrame;
  private float frameRate;

  /**
   * Counter raised by addWarnings; it is kept apart from the size of the warnings set.
   */
  private int warningsCount = 0;
  private boolean performanceTrackingEnabled;

  public LottieComposition() {
  }

  public void init(Rect bounds, float startFrame, float endFrame, float frameRate,
                   List<ShapeLayer> layers, LongSparseArray<ShapeLayer> layerMap,
                   Map<String, List<ShapeLayer>> precomps, Map<String, LottieImageAsset> images,
                   SparseArrayCompat<FontCharacter> characters, Map<String, FontInfo> fonts,
                   List<Marker> markers) {
    this.bounds = bounds;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
    this.frameRate = frameRate;
    this.layers = layers;
    this.layersById = layerMap;
    this.precomps = precomps;
    this.images = images;
    this.characters = characters;
    this.fonts = fonts;
    this.markers = markers;
  }

  public void addWarning(String warning) {
    AppLog2.error(warning);
    warnings.add(warning);
  }

  public void setPerformanceTrackingEnabled(boolean enabled) {
    this.performanceTrackingEnabled = enabled;
  }

  public void addWarnings(int count) {
    warningsCount += count;
  }

  public boolean isPerformanceTrackingEnabled() {
    return performanceTrackingEnabled;
  }

  public int getWarningsCount() {
    return warningsCount;
  }

  public void setTrackingEnabled(boolean enabled) {
    performanceTracker.setEnabled(enabled);
  }

  public FloatValueStore getPerformanceTracker() {
    return performanceTracker;
  }

  public ShapeLayer getLayer(long id) {
    return layersById.get(id);
  }

  public Rect getBounds() {
    return bounds;
  }

  public float getDuration() {
    // Divides frames by frames per second to get seconds, multiplies by 1000 and truncates to
    // whole milliseconds. For example, frames 0 to 90 at 30 fps give 3000. A zero frameRate gives
    // an infinite or NaN quotient before the cast.
    return (long) (getDurationFrames() / frameRate * 1000);
  }

  public float getStartFrame() {
    return startFrame;
  }

  public float getEndFrame() {
    return endFrame;
  }

  public float lerpFrame(float progress) {
    return PathUtils.lerp(startFrame, endFrame, progress);
  }

  public float getFrameRate() {
    return frameRate;
  }

  public List<ShapeLayer> getLayers() {
    return layers;
  }

  public List<ShapeLayer> getPrecomps(String id) {
    return precomps.get(id);
  }

  public SparseArrayCompat<FontCharacter> getCharacters() {
    return characters;
  }

  public Map<String, FontInfo> getFonts() {
    return fonts;
  }

  /**
   * Linear scan that returns the first marker whose matchesName accepts the name, or null when no
   * marker matches.
   */
  public Marker getMarker(String markerName) {
    int markerCount = markers.size();
    for (int i = 0; i < markerCount; i++) {
      Marker marker = markers.get(i);
      if (marker.matchesName(markerName)) {
        return marker;
      }
    }
    return null;
  }

  public Map<String, LottieImageAsset> getImages() {
    return images;
  }

  public float getDurationFrames() {
    return endFrame - startFrame;
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder("LottieComposition:\n");
    for (ShapeLayer layer : layers) {
      sb.append(layer.describe("\t"));
    }
    return sb.toString();
  }
}
