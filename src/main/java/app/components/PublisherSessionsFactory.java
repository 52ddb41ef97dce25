/*
 * Picks which Firebase component to build from the kind given at construction. Kind 0 uses
 * TransportRegistrar.b, 1 uses DefaultUserAgentPublisher.a and 2 uses ExecutorsRegistrar.g. Any
 * other value, such as 5, uses FirebaseSessionsRegistrar.b, and each call receives the container.
 */
package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class PublisherSessionsFactory implements ComponentFactory {
    public final int kind;

    public PublisherSessionsFactory(int n) {
        this.kind = n;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        switch (this.kind) {
            default: {
                return FirebaseSessionsRegistrar.b(componentContainer);
            }
            case 2: {
                return ExecutorsRegistrar.g(componentContainer);
            }
            case 1: {
                return DefaultUserAgentPublisher.a(componentContainer);
            }
            // Case 0 has no body, so it falls out of the switch to the TransportRegistrar call
            // below.
            case 0: 
        }
        return TransportRegistrar.b(componentContainer);
    }
}
