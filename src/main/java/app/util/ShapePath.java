/*
 * An immutable description of one shape, holding a name, an index, a PathKeyframeAnimator and a
 * closed flag. As an AnimationFactory, it produces drawable content by passing itself to a new
 * ShapeContent. toString shows only the name and the index.
 */
package app.util;

public class ShapePath implements AnimationFactory
{
	private final String name;
	private final int index;
	private final PathKeyframeAnimator type;
	private final boolean closed;
	
	public ShapePath(final String name, final int index, final PathKeyframeAnimator type, final boolean closed) {
		this.name = name;
		this.index = index;
		this.type = type;
		this.closed = closed;
	}
	
	public String getName() {
		return this.name;
	}
	
	public PathKeyframeAnimator getType() {
		return this.type;
	}
	
	@Override
	public MergeableItem create(final LayerContext layerContext, final BaseContent2 baseContent) {
		// Every call builds a new ShapeContent; nothing is cached here.
		return new ShapeContent(layerContext, baseContent, this);
	}
	
	public boolean isClosed() {
		return this.closed;
	}
	
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("ShapePath{");
		sb.append("name=");
		sb.append(this.name);
		sb.append(", index=");
		sb.append(this.index);
		sb.append('}');
		return sb.toString();
	}
}
