package app.util;

/** The base of the items that the renderer's pools hand out and the grid hosts are given. */
public abstract class BasePoolItem {
}
