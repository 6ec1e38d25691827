package app.util;

/** A laid-out item that ItemListBase keeps pending and as its layout root. */
public class ItemLayout {
}
