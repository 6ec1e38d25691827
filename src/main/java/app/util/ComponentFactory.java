/*
 * Supplies JobDispatcher instances built from five injected javax.inject providers. get and
 * provideInstance pull a fresh value from each provider on every call and hand them, in
 * constructor order, to the static create. Whether the dependencies are shared therefore depends
 * on the providers passed in. The provider-taking create overload just builds the factory itself.
 */
package app.util;

import javax.inject.Provider;

public final class ComponentFactory implements Provider3
{
    /**
     * The two Timestamped providers feed the dispatcher's first and second parameters
     * respectively, so swapping them swaps those arguments.
     */
    private final Provider<Timestamped> firstProvider;
    private final Provider<Timestamped> secondProvider;
    private final Provider<EventDispatcher2> thirdProvider;
    private final Provider<LauncherModel2> fourthProvider;
    private final Provider<TaskSource> fifthProvider;

    public ComponentFactory(Provider<Timestamped> first, Provider<Timestamped> second,
                            Provider<EventDispatcher2> third, Provider<LauncherModel2> fourth, Provider<TaskSource> fifth) {
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
        this.fourthProvider = fourth;
        this.fifthProvider = fifth;
    }

    @Override
    public Object get() {
        return provideInstance();
    }

    public JobDispatcher provideInstance() {
        // Providers are invoked first to fifth, so any side effects they have happen in that
        // order.
        return create(firstProvider.get(),
                secondProvider.get(),
                thirdProvider.get(),
                fourthProvider.get(),
                fifthProvider.get());
    }

    public static ComponentFactory create(Provider<Timestamped> first, Provider<Timestamped> second,
                                          Provider<EventDispatcher2> third, Provider<LauncherModel2> fourth, Provider<TaskSource> fifth)
     {
        return new ComponentFactory(first, second, third, fourth, fifth);
    }

    public static JobDispatcher create(Timestamped scheduler1,
                                    Timestamped scheduler2, EventDispatcher2 dispatcher2,
                                    LauncherModel2 model2, TaskSource updateExecutor) {
        return new JobDispatcher(scheduler1, scheduler2, dispatcher2, model2, updateExecutor);
    }
}
