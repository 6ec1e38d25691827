package app.util;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

/**
 * Interface for Classes that implements the Firebase Registrar Process.
 *
 */
public interface RegistrarProcessor {

    /**
     * A function reference for the Registrar getComponents() method.
     */
    RegistrarProcessor GET_COMPONENTS = ComponentRegistrar::getComponents;

    /**
     * Interface method that implements how ComponentRegistrars should be processed
     *
     * @param componentRegistrar a component registrar class to process
     * @return A list of the registrar's components
     */
    List<RegistrarComponent<?>> processRegistrar(ComponentRegistrar componentRegistrar);
}
