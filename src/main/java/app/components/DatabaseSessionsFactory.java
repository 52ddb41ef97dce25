/*
 * Picks which Firebase component to build from the kind given at construction. Kind 0 uses
 * TransportRegistrar.a, 1 uses ExecutorsRegistrar.e and 2 uses DatabaseRegistrar.a. Any other
 * value, such as 3, uses FirebaseSessionsRegistrar.a, and each call receives the container.
 */
package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.database.DatabaseRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class DatabaseSessionsFactory implements ComponentFactory {
    public final int kind;

    public DatabaseSessionsFactory(int n) {
        this.kind = n;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        switch (this.kind) {
            default: {
                return FirebaseSessionsRegistrar.a(componentContainer);
            }
            case 2: {
                return DatabaseRegistrar.a(componentContainer);
            }
            case 1: {
                return ExecutorsRegistrar.e(componentContainer);
            }
            // Case 0 has no body, so it leaves the switch and reaches the TransportRegistrar call
            // below.
            case 0: 
        }
        return TransportRegistrar.a(componentContainer);
    }
}
