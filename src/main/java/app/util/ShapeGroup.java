/*
 * Combines named animation factories into a single factory. createDraw passes this group, with the
 * layer context and listener, to a new PathGroup, which can read the name, the child factories and
 * the expanded flag through the getters. The list reference is stored as given, so later changes
 * by the caller show up in getShapes.
 */
package app.util;

import java.util.Arrays;
import java.util.List;

public class ShapeGroup implements AnimationFactory {

    private final String         name;
    private final List<AnimationFactory> shapes;
    private final boolean        expanded;

    public ShapeGroup(final String name, final List<AnimationFactory> shapes, final boolean expanded) {
        this.name = name;
        this.shapes = shapes;
        this.expanded = expanded;
    }

    public String getName() {
        return name;
    }

    public List<AnimationFactory> getShapes() {
        return shapes;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public Animation2 createDraw(LayerContext c, AnimationListener l) {
        return new PathGroup(c, l, this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ShapeGroup{");
        sb.append("name='").append(name).append('\'');
        // Each child is printed through its own toString, so nested groups print recursively, e.g.
        // ShapeGroup{name='a' Shapes: [ShapeGroup{...}]}. A null shapes list throws here.
        sb.append(" Shapes: ").append(Arrays.toString(shapes.toArray()));
        sb.append('}');

        return sb.toString();
    }
}
