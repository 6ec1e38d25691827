/*
 * Base class that keeps one MeshNormalizer listener for subclasses; each set replaces the previous
 * one.
 */
package app.util;

public class ListenerHolder
{
    protected MeshNormalizer listener;

    public void setListener(MeshNormalizer listener)
    {
        this.listener = listener;
    }
}
