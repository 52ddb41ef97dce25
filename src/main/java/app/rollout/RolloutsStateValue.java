/*
 * Value holding the set of rollout assignments behind the RolloutsState API, with equality and
 * hashing based only on that set.
 */
package app.rollout;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutAssignment;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;

import java.util.Set;

public final class RolloutsStateValue
        extends RolloutsState {
    public final Set<RolloutAssignment> rolloutAssignments;

    /**
     * A null set is rejected at once with a NullPointerException, so the getter, equals and
     * hashCode never meet null.
     */
    public RolloutsStateValue(Set<RolloutAssignment> assignments) {
        super();
        if (assignments == null) {
            throw new NullPointerException("Null rolloutAssignments");
        }

        rolloutAssignments = assignments;
    }

    /**
     * Equal to any RolloutsState, of this class or another, whose assignments set is equal.
     */
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof RolloutsState)) {
            RolloutsState state = ((RolloutsState) other);
            return rolloutAssignments.equals(state.getRolloutAssignments());
        }
        return false;
    }

    public final Set<RolloutAssignment> getRolloutAssignments() {
        return rolloutAssignments;
    }

    /**
     * Derived only from the set's hash, so equal sets give equal hashes; an empty set hashes to 0,
     * giving 1000003.
     */
    public final int hashCode() {
        return rolloutAssignments.hashCode() ^ 1000003;
    }

    public final String toString() {
        return "RolloutsState{rolloutAssignments=" + rolloutAssignments + "}";
    }
}
