package com.sys.gl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Constructor;

/**
 * Builds {@link GLView} trees from layout resources. A tag names a class in full, or a class of
 * com.sys.gl.widget or com.sys.gl.view; &lt;merge&gt;, &lt;include&gt; and &lt;requestFocus&gt; are
 * read as android reads them.
 */
public class LayoutInflater {

    public static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final String[] PREFIXES = {"com.sys.gl.widget.", "com.sys.gl.view."};

    private final Context context;

    protected LayoutInflater(Context context) {
        this.context = context;
    }

    public static LayoutInflater from(Context context) {
        return new LayoutInflater(context);
    }

    public Context getContext() {
        return context;
    }

    public GLView inflate(int resource, GLViewGroup root) {
        return inflate(resource, root, root != null);
    }

    public GLView inflate(int resource, GLViewGroup root, boolean attachToRoot) {
        XmlResourceParser parser = context.getResources().getLayout(resource);
        try {
            return inflate(parser, root, attachToRoot);
        } finally {
            parser.close();
        }
    }

    public GLView inflate(XmlPullParser parser, GLViewGroup root, boolean attachToRoot) {
        try {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int type;
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                // skip to the root element
            }
            if (type != XmlPullParser.START_TAG) {
                throw new InflateException("No start tag found");
            }
            String name = parser.getName();
            if ("merge".equals(name)) {
                if (root == null || !attachToRoot) {
                    throw new InflateException("<merge /> can be used only with a valid GLViewGroup root and attachToRoot=true");
                }
                inflateChildren(parser, root, attrs);
                return root;
            }
            GLView view = createView(name, attrs);
            if (root != null && !attachToRoot) {
                view.mLayoutParams = root.generateLayoutParams(attrs);
            }
            if (view instanceof GLViewGroup) {
                inflateChildren(parser, (GLViewGroup) view, attrs);
            }
            view.onFinishInflate();
            if (root != null && attachToRoot) {
                root.addView(view, root.generateLayoutParams(attrs));
                return root;
            }
            return view;
        } catch (InflateException e) {
            throw e;
        } catch (Exception e) {
            InflateException ie = new InflateException(parser.getPositionDescription() + ": " + e);
            ie.initCause(e);
            throw ie;
        }
    }

    private void inflateChildren(XmlPullParser parser, GLViewGroup parent, AttributeSet attrs) throws Exception {
        int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("requestFocus".equals(name)) {
                parent.requestFocus();
                skip(parser);
            } else if ("include".equals(name)) {
                int layout = attrs.getAttributeResourceValue(null, "layout", 0);
                GLView included = inflate(layout, parent, false);
                int id = attrs.getAttributeResourceValue(ANDROID_NS, "id", GLView.NO_ID);
                if (id != GLView.NO_ID) {
                    included.setId(id);
                }
                GLViewGroup.LayoutParams params = attrs.getAttributeValue(ANDROID_NS, "layout_width") != null
                        ? parent.generateLayoutParams(attrs) : included.getLayoutParams();
                parent.addView(included, params);
                skip(parser);
            } else {
                GLView view = createView(name, attrs);
                GLViewGroup.LayoutParams params = parent.generateLayoutParams(attrs);
                if (view instanceof GLViewGroup) {
                    inflateChildren(parser, (GLViewGroup) view, attrs);
                }
                parent.addView(view, params);
                view.onFinishInflate();
            }
        }
    }

    private static void skip(XmlPullParser parser) throws Exception {
        int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            // skip the element's content
        }
    }

    public GLView createView(String name, AttributeSet attrs) throws Exception {
        if ("view".equals(name)) {
            name = attrs.getAttributeValue(null, "class");
        }
        Class<?> clazz = null;
        if (name.indexOf('.') >= 0) {
            clazz = Class.forName(name, false, context.getClassLoader());
        } else {
            for (String prefix : PREFIXES) {
                try {
                    clazz = Class.forName(prefix + name, false, context.getClassLoader());
                    break;
                } catch (ClassNotFoundException e) {
                    // try the next package
                }
            }
            if (clazz == null) {
                throw new InflateException("No GL view class for <" + name + ">");
            }
        }
        Constructor<?> constructor = clazz.getConstructor(Context.class, AttributeSet.class);
        constructor.setAccessible(true);
        return (GLView) constructor.newInstance(context, attrs);
    }

    // ---- reading android: attributes of a layout

    private static int attrId(String name) {
        try {
            return android.R.attr.class.getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    /** A dimension attribute in pixels, or {@code defValue} when the element does not set it. */
    public static int dimension(Context context, AttributeSet attrs, String name, int defValue) {
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, name) == null) {
            return defValue;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attrId(name)});
        try {
            return a.getDimensionPixelSize(0, defValue);
        } finally {
            a.recycle();
        }
    }

    /** layout_width / layout_height: a size in pixels, MATCH_PARENT or WRAP_CONTENT. */
    public static int layoutSize(Context context, AttributeSet attrs, String name) {
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, name) == null) {
            return GLViewGroup.LayoutParams.WRAP_CONTENT;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attrId(name)});
        try {
            return a.getLayoutDimension(0, GLViewGroup.LayoutParams.WRAP_CONTENT);
        } finally {
            a.recycle();
        }
    }

    /** An integer or flag attribute (gravity, orientation, ...), or {@code defValue}. */
    public static int integer(Context context, AttributeSet attrs, String name, int defValue) {
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, name) == null) {
            return defValue;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attrId(name)});
        try {
            return a.getInt(0, defValue);
        } finally {
            a.recycle();
        }
    }
}
