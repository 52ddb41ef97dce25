/*
 * Firebase component factory that hands the container to FirebaseInstallationsRegistrar.a and
 * returns the object it builds.
 */
package app.installations;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

public final class InstallationsComponentFactory implements ComponentFactory {

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return FirebaseInstallationsRegistrar.a(componentContainer);
    }
}
