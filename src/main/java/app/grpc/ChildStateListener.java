/*
 * Reacts to a connectivity-state change reported for one subchannel and updates the owning
 * balancer to match. The balancer's map g is keyed by a subchannel's first address. An update is
 * dropped when its address is not in g, when the entry there holds a different subchannel, or when
 * the state is SHUTDOWN. Otherwise the entry's state is updated first. The new state then decides
 * what the balancer stores in l and h and what it passes to i. A READY child becomes the only
 * entry in g. TRANSIENT_FAILURE is reported only when every entry has its flag d set.
 */
package app.grpc;

import java.util.Iterator;
import java.util.List;

/**
 * Holds the balancer and the one subchannel it was created for. Reports are matched to a map entry
 * by identity with that subchannel, so a listener whose subchannel has been replaced in the map
 * has no effect.
 */
public final class ChildStateListener implements io.grpc.i_2.k {
    public final app.grpc.D0_2 balancer;
    public final io.grpc.i_2.i_3 subchannel;
    public ChildStateListener(app.grpc.D0_2 balancer, io.grpc.i_2.i_3 subchannel) {
        this.balancer = balancer;
        this.subchannel = subchannel;
    }
    @Override
    public final void a(k8.k stateInfo) {
        app.grpc.D0_2 balancer = this.balancer;
        k8.j_2 newState = stateInfo.a;
        // The key is the first entry of the subchannel's address list, the same key the READY
        // branch uses when it puts the child back.
        app.grpc.D0_2.g_2 childLbState = (app.grpc.D0_2.g_2) balancer.g.get(this.subchannel.a().a.get(0));
        if (childLbState != null) {
            // The identity check (==) discards reports from a subchannel that no longer owns this
            // entry. SHUTDOWN reports are never acted on.
            if (childLbState.a == this.subchannel && newState != k8.j_2.SHUTDOWN) {
                if (newState == k8.j_2.IDLE) {
                    balancer.f.e();
                }

                app.grpc.D0_2.g_2.a(childLbState, newState);
                // While l or m already equals TRANSIENT_FAILURE, a CONNECTING report changes
                // nothing further. An IDLE report goes to balancer.e() instead of the IDLE case
                // below, so the balancer is not switched back to CONNECTING or IDLE.
                if (balancer.l == k8.j_2.TRANSIENT_FAILURE || balancer.m == k8.j_2.TRANSIENT_FAILURE) {
                    if (newState == k8.j_2.CONNECTING) {
                        return;
                    }

                    if (newState == k8.j_2.IDLE) {
                        balancer.e();
                        return;
                    }
                }

                switch(newState) {
                    case IDLE:
                        // IDLE zeroes h's fields b and c before recording IDLE and passing i a new
                        // f_2 bound to this balancer.
                        balancer.h.b = 0;
                        balancer.h.c = 0;
                        balancer.l = k8.j_2.IDLE;
                        balancer.i(k8.j_2.IDLE, balancer.new f_2(balancer));
                        break;
                    case CONNECTING:
                        balancer.l = k8.j_2.CONNECTING;
                        balancer.i(k8.j_2.CONNECTING, new app.grpc.D0_2.e_2(io.grpc.i_2.f_2.e));
                        break;
                    case READY:
                        // READY calls g() on every other child's subchannel, then clears the map.
                        // Only this child is put back under its first address, so g holds exactly
                        // one entry afterwards. Its READY state is set again after the clear.
                        balancer.g();
                        Iterator children = balancer.g.values().iterator();

                        while(children.hasNext()) {
                            app.grpc.D0_2.g_2 lbState = (app.grpc.D0_2.g_2) children.next();
                            if (!lbState.a.equals(childLbState.a)) {
                                lbState.a.g();
                            }
                        }

                        balancer.g.clear();
                        app.grpc.D0_2.g_2.a(childLbState, k8.j_2.READY);
                        balancer.g.put(childLbState.a.a().a.get(0), childLbState);
                        balancer.h.d(this.subchannel.a().a.get(0));
                        balancer.l = k8.j_2.READY;
                        balancer.j(childLbState);
                        break;
                    case TRANSIENT_FAILURE:
                        // When h.c() and h.b() both hold and the entry at h.a() belongs to this
                        // subchannel, the balancer runs g() and then e() before the checks below.
                        if (balancer.h.c() && ((app.grpc.D0_2.g_2) balancer.g.get(balancer.h.a())).a == this.subchannel && balancer.h.b()) {
                            balancer.g();
                            balancer.e();
                        }

                        // Nothing more happens when h is null or when h.c() still holds.
                        if (balancer.h == null || balancer.h.c()) {
                            return;
                        }

                        int childCount = balancer.g.size();
                        List addresses = balancer.h.a;
                        // A failure is reported only if g has at least as many entries as h's
                        // address list (a null list counts as 0) and the loop finds d set on every
                        // entry. For example, with 3 addresses and 2 entries nothing is reported.
                        // The first entry with d unset ends the case silently.
                        if (childCount >= (addresses != null ? addresses.size() : 0)) {
                            Iterator iterator = balancer.g.values().iterator();

                            app.grpc.D0_2.g_2 lbState;
                            do {
                                if (!iterator.hasNext()) {
                                    balancer.l = k8.j_2.TRANSIENT_FAILURE;
                                    balancer.i(k8.j_2.TRANSIENT_FAILURE, new app.grpc.D0_2.e_2(io.grpc.i_2.f_2.a(stateInfo.b)));
                                    // i counts reported failures. With 3 addresses, the first two
                                    // failures return here unless j is set. The third raises i to
                                    // 3, which is not below 3, so i and j reset and f.e() runs.
                                    ++balancer.i;
                                    List addressList = balancer.h.a;
                                    if (balancer.i < (addressList != null ? addressList.size() : 0) && !balancer.j) {
                                        return;
                                    }

                                    balancer.i = 0;
                                    balancer.j = false;
                                    balancer.f.e();
                                    return;
                                }

                                lbState = (app.grpc.D0_2.g_2) iterator.next();
                            } while(lbState.d);

                        }
                        break;
                    default:
                        // SHUTDOWN is filtered out earlier, so only a state outside the four
                        // handled ones lands here.
                        throw new IllegalArgumentException("Unsupported state:" + newState);
                }
            }
        }
    }
}
