package app.util;

import android.hardware.SensorManager;

public class RotationVectorPlugin implements AnimationCommand {
    private static final float[] rotationMatrix = new float[16];
    private static final RotationFilter rotationFilter = new RotationFilter();
    private static final float[] rotationMatrix3 = new float[9];
    private static final float[] degreesBuffer = new float[]{0.0F, 0.0F, 0.0F};
    private static float[] identityMatrix4 = new float[]{1.0F, 0.0F, 0.0F, 0.0F,
            0.0F, 1.0F, 0.0F, 0.0F,
            0.0F, 0.0F, 1.0F, 0.0F,
            0.0F, 0.0F, 0.0F, 1.0F};
    private static float[] unitVector4 = new float[]{1.0F, 1.0F, 1.0F, 1.0F};
    private static float[] defaultColorA = new float[]{1.0F, 0.0F, 0.0F, 1.0F};
    private static float[] defaultColorB = new float[]{1.0F, 0.0F, 0.0F, 1.0F};
    private static float[] defaultColorC = new float[]{1.0F, 0.0F, 0.0F, 1.0F};

    public RotationVectorPlugin() {
    }

    /**
     * 将旋转向量转换为角度
     */
    public static float[] getRotationXYZDegrees(float[] rotationVector) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVector);
        SensorManager.remapCoordinateSystem(rotationMatrix, 1, 3, rotationMatrix);
        SensorManager.getOrientation(rotationMatrix, rotationMatrix3);
        degreesBuffer[0] = (float) Math.toDegrees(rotationMatrix3[1]);
        degreesBuffer[1] = (float) Math.toDegrees(rotationMatrix3[0]);
        degreesBuffer[2] = (float) Math.toDegrees(rotationMatrix3[2]);
        return degreesBuffer;
    }

    public static float[] getRotationMatrixFromVector(float[] R, float[] rotationVector) {
        SensorManager.getRotationMatrixFromVector(R, rotationVector);
        return R;
    }

    public static float[] remapCoordinates(float[] R, int X, int Y, float[] outR) {
        SensorManager.remapCoordinateSystem(R, X, Y, outR);
        return outR;
    }

    public static float[] getOrientation(float[] R, float[] values) {
        SensorManager.getOrientation(R, values);
        return values;
    }

    public static float getParallaxX(float[] rotationVector) {
        float[] pos = rotationFilter.filter(rotationVector);
        return pos != null && pos.length > 2 ? pos[2] : 0.0F;
    }

    public static float getParallaxY(float[] rotationVector) {
        float[] pos = rotationFilter.filter(rotationVector);
        return pos != null && pos.length > 2 ? -pos[1] : 0.0F;
    }

    public static float[] getRotationXYZArray(float[] rotationVector) {
        float[] pos = rotationFilter.filter(rotationVector);
        float[] rotationXYZDegrees = new float[]{0.0F, 0.0F, 0.0F};
        if (pos != null && pos.length > 2) {
            rotationXYZDegrees[0] = pos[1];
            rotationXYZDegrees[1] = pos[2];
            rotationXYZDegrees[2] = pos[0];
        }

        return rotationXYZDegrees;
    }

    public static float[] getRotationXYZDegreesArray(float[] rotationVector) {
        float[] pos = getRotationXYZArray(rotationVector);
        pos[0] = (float) Math.toDegrees((double) pos[0]);
        pos[1] = (float) Math.toDegrees((double) pos[1]);
        pos[2] = (float) Math.toDegrees((double) pos[2]);
        return pos;
    }

    @Override
    public TypedValue2 invoke(String action, TypedValue2... args) {
        if ("covertRotationVector".equals(action)) {
            float[] posRotation = getRotationXYZDegrees(args[0].floatArray);
            return new TypedValue2(posRotation);
        } else if ("getRotationMatrixFromVector".equals(action)) {
            float[] rotationMatix = getRotationMatrixFromVector(args[0].floatArray, args[1].floatArray);
            return new TypedValue2(rotationMatix);
        } else {
            float[] matrix;
            if ("remapCoordinateSystem".equals(action)) {
                matrix = remapCoordinates(args[0].floatArray, (int) args[1].floatValue, (int) args[2].floatValue, args[3].floatArray);
                return new TypedValue2(matrix);
            } else {
                float[] orientation;
                if ("getOrientation".equals(action)) {
                    orientation = getOrientation(args[0].floatArray, args[1].floatArray);
                    return new TypedValue2(orientation);
                } else {
                    float parallaxX;
                    if ("getParallaxX".equals(action)) {
                        parallaxX = getParallaxX(args[0].floatArray);
                        return new TypedValue2(parallaxX);
                    } else {
                        float parallaxY;
                        if ("getParallaxY".equals(action)) {
                            parallaxY = getParallaxY(args[0].floatArray);
                            return new TypedValue2(parallaxY);
                        } else {
                            float[] rotationXYZArray;
                            if ("getRotationXYZArray".equals(action)) {
                                rotationXYZArray = getRotationXYZArray(args[0].floatArray);
                                return new TypedValue2(rotationXYZArray);
                            } else {
                                if ("getRotationXYZDegreesArray".equals(action)) {
                                    rotationXYZArray = getRotationXYZDegreesArray(args[0].floatArray);
                                    return new TypedValue2(rotationXYZArray);
                                } else {
                                    return null;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    static class RotationFilter {
        private boolean initialized = false;
        private float[] angleChange = new float[3];
        private float[] referenceMatrix = new float[16];
        private float[] currentMatrix = new float[16];
        private float[] deltaMatrix = new float[16];
        private float[] filteredValues;

        RotationFilter() {
        }

        public float[] filter(float[] values) {
            if (values == null) {
                return null;
            } else {
                float[] rotVec = this.trimToFour(values);
                if (!this.initialized) {
                    this.setReference(rotVec);
                    return null;
                } else {
                    SensorManager.getRotationMatrixFromVector(this.currentMatrix, rotVec);
                    SensorManager.getAngleChange(this.angleChange, this.currentMatrix, this.referenceMatrix);
                    return this.angleChange;
                }
            }
        }

        float[] trimToFour(float[] values) {
            if (values.length > 4) {
                if (this.filteredValues == null) {
                    this.filteredValues = new float[4];
                }

                System.arraycopy(values, 0, this.filteredValues, 0, 4);
                values = this.filteredValues;
            }

            return values;
        }

        protected void setReference(float[] values) {
            SensorManager.getRotationMatrixFromVector(this.referenceMatrix, values);
            this.initialized = true;
        }
    }
}
