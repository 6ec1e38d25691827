/*
 * Builds WidgetInstance objects from three injected Providers: a Context, a String and an Integer.
 * get and provide pull fresh values from each provider on every call. The static provideInstance
 * lets callers that already hold the values skip the providers.
 */
package app.util;

import android.content.Context;

import javax.inject.Provider;

public final class WidgetItemFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<String> stringProvider;
    private final Provider<Integer> intProvider;

    @Override
    public Object get() {
        return provide();
    }

    public WidgetItemFactory(Provider<Context> provider, Provider<String> provider2, Provider<Integer> provider3) {
        this.contextProvider = provider;
        this.stringProvider = provider2;
        this.intProvider = provider3;
    }

    public WidgetInstance provide() {
        // The Integer from intProvider is unboxed, so a provider that returns null makes this
        // throw NullPointerException.
        return provideInstance(this.contextProvider.get(), this.stringProvider.get(), this.intProvider.get().intValue());
    }

    public static WidgetItemFactory create(Provider<Context> provider, Provider<String> provider2, Provider<Integer> provider3) {
        return new WidgetItemFactory(provider, provider2, provider3);
    }

    public static WidgetInstance provideInstance(Context context, String text, int value) {
        return new WidgetInstance(context, text, value);
    }
}
