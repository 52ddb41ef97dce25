/*
 * A t_2 subclass whose i swaps the value under lock a and posts task j only when the old value was
 * the t_2.k_2 marker.
 */
package androidx.lifecycle;

public class u_2<T> extends t_2<T> {
    public u_2() {
    }

    public u_2(int i) {
        super(i);
    }

    public final void i(T value) {
        boolean postTask;
        synchronized (this.a) {
            postTask = this.f == t_2.k_2;
            this.f = value;
        }
        if (postTask) {
            r.b_2.A().B(this.j);
        }
    }
}
