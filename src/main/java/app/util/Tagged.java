package app.util;

/** Common base of the small feature/state interfaces (PromoItemStatus, Countable, Toggleable, ...). */
public interface Tagged {
}
