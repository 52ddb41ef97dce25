package app.grpc;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.Set;

public final class DnsNameResolverProvider extends io.grpc.n_2 {
    @Override
    public final app.grpc.A_2 a(URI uri, io.grpc.m_2.a_2 args) {
        if (!"dns".equals(uri.getScheme())) {
            return null;
        } else {
            String targetPath = uri.getPath();
            p4.I_2.i(targetPath, "targetPath");
            // A path without a leading '/' is rejected with IllegalArgumentException, and the
            // message names both the path and the full URI.
            if (!targetPath.startsWith("/")) {
                throw new IllegalArgumentException(C7.f_2.A("the path component (%s) of the target (%s) must start with '/'", targetPath, uri));
            } else {
                String name = targetPath.substring(1);
                Object unused = app.grpc.A_2.y;
                String authority = uri.getAuthority();
                app.grpc.V0_2.c_2 sharedResource = app.grpc.M_2.p;
                return new app.grpc.A_2(name, args, sharedResource, new p5.k(), ANDROID_PRESENT);
            }
        }
    }

    @Override
    public final Set b() {
        return Collections.singleton(InetSocketAddress.class);
    }

    public static final boolean ANDROID_PRESENT;
    // true when the Android framework classes can be loaded
    static {
        ClassLoader classLoader = DnsNameResolverProvider.class.getClassLoader();

        boolean present;
        try {
            // Passing false for initialize only loads the class and does not run its static
            // initializers. Any exception, such as the class not being found, counts as absent.
            Class.forName("android.app.Application", false, classLoader);
            present = true;
        } catch (Exception e) {
            present = false;
        }

        ANDROID_PRESENT = present;
    }
}
