package app.util;

/** One item of a SlotState. */
public class SlotItem {
}
