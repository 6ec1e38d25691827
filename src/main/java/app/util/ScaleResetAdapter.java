package app.util;

public class ScaleResetAdapter extends TransitionListener.BaseTransition {
    @Override
    public void onStart(GridMesh grid) {
        grid.position().reset();
        grid.scale().scaleX = 1.0f;
        grid.scale().scaleY = 1.0f;
        grid.scale().scaleZ = 1.0f;
    }

    @Override
    public void onProgress(GridMesh grid, float progress) {
    }
}
