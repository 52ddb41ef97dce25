/*
 * Builds one of two Firebase components from the container. Kind 0 uses TransportRegistrar.c and
 * every other kind, such as 1, uses AbtRegistrar.a.
 */
package app.components;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.datatransport.TransportRegistrar;

public final class TransportOrAbtFactory implements ComponentFactory {
    public final int kind;

    public TransportOrAbtFactory(int n) {
        this.kind = n;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        switch (this.kind) {
            default: {
                return AbtRegistrar.a(componentContainer);
            }
            // Case 0 has no body, so it leaves the switch and reaches the return below.
            case 0: 
        }
        return TransportRegistrar.c(componentContainer);
    }
}
