package com.sys.gl.view;

public class GLES20RecordingCanvas extends HardwareCanvas {
}
