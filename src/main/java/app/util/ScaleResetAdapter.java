package app.util;

public class ScaleResetAdapter extends AnimationBase.Animation2 {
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
