/*
 * Provider that builds a DialogPresenter from a Context and two PrefsSource values.
 */
package app.util;

import android.content.Context;

import javax.inject.Provider;

public final class PhoneStateDialogFactory implements Provider {
    private final Provider<Context> contextProvider;
    private final Provider<PrefsSource> firstProvider;
    private final Provider<PrefsSource> secondProvider;

    @Override
    public Object get() {
        // The raw Provider's get delegates here, so each get call makes a new presenter.
        return newInstance();
    }

    public PhoneStateDialogFactory(Provider<Context> contextProvider, Provider<PrefsSource> firstProvider, Provider<PrefsSource> secondProvider) {
        this.contextProvider = contextProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public DialogPresenter newInstance() {
        // Each provider is queried again on every call, so values are not cached across instances.
        return PhoneStateDialogFactory.newInstance(contextProvider.get(), firstProvider.get(), secondProvider.get());
    }

    /**
     * Static creation point that wraps the three providers without querying them.
     */
    public static PhoneStateDialogFactory create(Provider<Context> contextProvider, Provider<PrefsSource> firstProvider, Provider<PrefsSource> secondProvider) {
        return new PhoneStateDialogFactory(contextProvider, firstProvider, secondProvider);
    }

    public static DialogPresenter newInstance(Context context, PrefsSource first, PrefsSource second) {
        return new DialogPresenter(context, first, second);
    }
}
