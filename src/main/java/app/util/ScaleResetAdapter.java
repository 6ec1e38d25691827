/*
 * Transition that, on start, resets the grid's position and sets its scale to 1 on every axis;
 * progress changes nothing.
 */
package app.util;

public class ScaleResetAdapter extends TransitionListener.BaseTransition {
    @Override
    public void onStart(GridMesh grid) {
        grid.position().reset();
        grid.scale().x = 1.0f;
        grid.scale().y = 1.0f;
        grid.scale().z = 1.0f;
    }

    @Override
    public void onProgress(GridMesh grid, float progress) {
    }
}
