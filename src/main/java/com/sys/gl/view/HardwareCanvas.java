package com.sys.gl.view;

public class HardwareCanvas extends android.graphics.Canvas {
}
