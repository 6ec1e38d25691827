package app.util;

/**
 * Display-list node of a view: its render properties and the layer (ClipTester) that draws its
 * effects. DrawList records and draws the node's operations.
 */
public class GLRenderNode {
    protected RenderState2 baseProperties = new RenderState2();
    protected ClipTester canvasState = new ClipTester(this);

    public RenderState2 getBaseProperties() {
        return baseProperties;
    }

    public RenderState2 getState() {
        return baseProperties;
    }
}
