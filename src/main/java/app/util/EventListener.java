/*
 * Callback interface that receives a LottieComposition through a single onEvent method.
 */
package app.util;

public interface EventListener {
    void onEvent(LottieComposition composition);
}
