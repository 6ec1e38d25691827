package app.util;

/**
 * What an image request (ProgressRequest) loads: the image's url and the id it is reported under.
 */
public final class ImageConfig {
    private ImageConfig() {
    }

    public static class CacheSource {
        public String url;
        public long id;
    }
}
