package app.util;

/** The options a load was asked with, handed to the model loaders, decoders and encoders. */
public final class DecodeOptions {
}
