package com.sys.gl.widget;

public interface GLListAdapter {
}
