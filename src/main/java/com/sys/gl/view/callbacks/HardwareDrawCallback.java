package com.sys.gl.view.callbacks;

public interface HardwareDrawCallback {
}
