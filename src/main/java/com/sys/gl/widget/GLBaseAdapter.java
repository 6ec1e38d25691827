package com.sys.gl.widget;

public abstract class GLBaseAdapter implements GLListAdapter {
}
