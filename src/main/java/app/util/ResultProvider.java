/*
 * Declares a ServiceProvider of ValueProvider that maps DecodeOptions to a Glide EncodeStrategy.
 */
package app.util;

import com.bumptech.glide.load.EncodeStrategy;

public interface ResultProvider<TKey> extends ServiceProvider<ValueProvider<TKey>> {
    EncodeStrategy load(DecodeOptions decodeOptions);
}
