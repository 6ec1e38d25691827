package app.util;

public interface ResultProvider<TKey> extends ServiceProvider<ValueProvider<TKey>> {
    Subscription load(DecodeOptions decodeOptions);
}
