package app.util;

public class PluginLoaderBase {
    public ProfileConfig info;
}
