package com.sys.gl.widget;

public abstract class GLPagerAdapter {
}
