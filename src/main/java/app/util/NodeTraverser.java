package app.util;

/**
 * Lets the node's attached stroke handle it first, then applies
 * the default handling.
 */
public class NodeTraverser extends NodeRenderer {

  @Override
  public void prepareNode(Node node) {
    DrawState drawState = (DrawState) node;

    if (drawState.stroke != null) {
      drawState.stroke.prepareNode(node);
    }

    super.prepareNode(node);
  }
}
