/*
 * Implements the m8.o_2 interface with methods that do nothing, and f() always returns false, so a
 * single shared INSTANCE can be used wherever such an object is required.
 */
package app.grpc;

import java.io.InputStream;
import java.util.ArrayList;

public class NoopTransportListener implements m8.o_2 {
    public static final NoopTransportListener INSTANCE = new NoopTransportListener();

    @Override
    public final void a(k8.h_2 headers) {

    }

    @Override
    public final void b(int numMessages) {

    }

    @Override
    public final void c(int seqNo) {

    }

    @Override
    public final void d(int numBytes) {

    }

    @Override
    public final void e(k8.o_2 messageProducer) {

    }

    @Override
    public final boolean f() {
        return false;
    }

    @Override
    public final void flush() {

    }

    @Override
    public final void g() {

    }

    @Override
    public void h(m8.p_2 status) {

    }

    /**
     * The only method with an effect: it appends the literal "noop" to builder.b, which must be an
     * ArrayList or the cast throws.
     */
    @Override
    public void i(G2.b_2 builder) {
        ((ArrayList) builder.b).add("noop");
    }

    @Override
    public final void j(k8.m_2 value) {

    }

    @Override
    public final void k(k8.H_2 clientStream) {

    }

    @Override
    public final void l(InputStream stream) {

    }

    @Override
    public final void m() {

    }
}
