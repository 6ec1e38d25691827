package app.util;

import android.graphics.Path;

public class OffsetApplier {

    public void applyOffset(float targetX, float targetY, Path targetPath) {
        float distance = 0f;

        targetPath.lineTo(targetX, distance);
    }
}
