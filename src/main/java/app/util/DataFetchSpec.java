/*
 * Describes one fetch as a key, an encoder, a decoder, a value fetcher and a transformer to bytes.
 * builder() creates instances through the DataFetchSpecImpl builder, and encodeBytes() runs the
 * fetcher's value through the transformer.
 */
package app.util;

abstract class DataFetchSpec {
  public abstract ResourceEncoder getEncoder();

  public abstract TransportContext getDecoder();

  public abstract String getKey();

  abstract PrioritizedValue<?> getFetcher();

  abstract Transformer<?, byte[]> getTransformer();

  public byte[] encodeBytes() {
    // The cast is unchecked, so nothing at compile time makes the fetcher and transformer given to
    // the builder agree on the value type.
    return ((Transformer<Object, byte[]>) getTransformer()).apply(getFetcher().getValue());
  }

  public static SpecBuilder builder() {
    return new DataFetchSpecImpl.SpecBuilder();
  }

  public abstract static class SpecBuilder {
    public abstract DataFetchSpec build();
    public abstract SpecBuilder setKey(String key);
    abstract SpecBuilder setDecoder(TransportContext decoder);
    abstract SpecBuilder setTransformer(Transformer<?, byte[]> transformer);
    abstract SpecBuilder setFetcher(PrioritizedValue<?> fetcher);
    public abstract SpecBuilder setEncoder(ResourceEncoder cacheEncoder);
  }
}
