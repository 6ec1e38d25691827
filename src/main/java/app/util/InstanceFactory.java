package app.util;

final class InstanceFactory extends LambdaBase implements ValueProducer {
    public static final InstanceFactory instance = new InstanceFactory();

    public final WallpaperAdManager create() {
        return new WallpaperAdManager(null);
    }

    @Override
    public Object invoke() {
        return this.create();
    }

    InstanceFactory() {
        super(0);
    }

}
