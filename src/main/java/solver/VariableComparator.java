/*
 * Orders solver variables by ascending id, as the subtraction's sign decides.
 */
package solver;

import java.util.Comparator;

public final class VariableComparator implements Comparator
{

    @Override
    public final int compare(Object v1, Object v2)
    {
        return ((SolverVariable) v1).id - ((SolverVariable) v2).id;
    }
}
