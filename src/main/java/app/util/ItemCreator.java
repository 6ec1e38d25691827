/*
 * Passes an injected Context and two Timestamped factories, in primary then secondary order, to
 * ItemLoader.create for each placement id.
 */
package app.util;

import android.content.Context;

import javax.inject.Inject;

/**
 * Creates ItemLoader instances for a placement id.
 */
class ItemCreator {
    private final Context context;
    private final Timestamped primaryFactory;
    private final Timestamped secondaryFactory;

    /**
     * The injector supplies all three dependencies, and create reuses them for every loader.
     */
    @Inject
    ItemCreator(Context context, Timestamped primaryFactory, Timestamped secondaryFactory){
        this.context = context;
        this.primaryFactory = primaryFactory;
        this.secondaryFactory = secondaryFactory;
    }

    ItemLoader create(String placementId){
        return ItemLoader.create(context,primaryFactory,secondaryFactory,placementId);
    }

}
