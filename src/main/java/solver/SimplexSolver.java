/*
 * Keeps a goal row as a list of variables, each weighted by nine strength levels, and supports
 * choosing an entering variable and substituting a solved row into the goal. findEntering scans
 * the first count entries of variables, while updateFromRow folds a row's terms in through
 * addVariable and removeVariable, which keep count and each variable's inGoal flag in step. The
 * cursor is shared scratch: findEntering, updateFromRow and both toString methods overwrite its
 * variable.
 */
package solver;

import java.util.Arrays;

public final class SimplexSolver extends LinearRow
{
    /**
     * Number of live entries at the front of variables; slots past it are ignored.
     */
    public int count;
    public RowCursor cursor;
    public SolverVariable[] variables;
    public SolverVariable[] sortedVariables;

    public SimplexSolver(DesignerCache cache)
    {
        super(cache);
    }

    @Override
    public final SolverVariable findEntering(boolean[] excluded)
    {
        // Index of the best candidate so far, or -1 while none has a negative leading strength.
        int enteringIndex = -1;
        int index;
        int size = this.count;
        for (index = 0; index < size; index = index + 1)
        {
            SolverVariable candidate = this.variables[index];
            // Excluded is indexed by variable id, so it must be longer than the largest id in the
            // goal.
            if (excluded[candidate.id])
            {
                continue;
            }
            this.cursor.variable = candidate;

            int bestNullable = enteringIndex;
            int i;

            // Strengths are compared from index 8 down to 0, so a higher index always outweighs
            // any lower one.
            if (bestNullable == -1)
            {
                // If the current best index is -1...
                for (i = 8; i >= 0; i = i + -1)
                {
                    // A positive leading value rules the candidate out.
                    if (this.cursor.variable.goalStrengths[i] > 0)
                    {
                        break;
                    }

                    // A negative leading value makes it the best so far.
                    if (this.cursor.variable.goalStrengths[i] < 0)
                    {
                        enteringIndex = index;
                        break;
                    }

                    // If there was a tie, continue to look.
                }
            }
            else
            {
                // If the current best index is not -1..
                SolverVariable best_variable = this.variables[bestNullable];

                for (i = 8; i >= 0; i = i + -1)
                {
                    // If there was a tie, continue to look.
                    if (best_variable.goalStrengths[i] ==
                            this.cursor.variable.goalStrengths[i])
                    {
                        continue;
                    }

                    // The candidate wins when its strength is lower at the first differing index:
                    // best -1 versus candidate -3 at index 7, with index 8 equal, makes the
                    // candidate the new best, while a full tie keeps the earlier one.
                    if (best_variable.goalStrengths[i] >
                            this.cursor.variable.goalStrengths[i])
                    {
                        enteringIndex = index;
                    }
                    break;
                }
            }
        }

        // Null means no non-excluded variable had a negative leading strength, so nothing was
        // chosen.
        if (enteringIndex == -1)
        {
            return null;
        }

        // Otherwise return the entering
        return this.variables[enteringIndex];
    }

    @Override
    public final boolean isEmpty()
    {
        return this.count == 0;
    }

    @Override
    public final void updateFromRow(Planner planner, LinearRow row, boolean addRow)
    {
        // The row's own variable is replaced in the goal by the row's terms; a row without one
        // changes nothing.
        SolverVariable key = row.rowVariable;
        if (key == null)
        {
            return;
        }

        LinearRow.RowVariables currentRowVariables = row.terms;

        int currentSize = currentRowVariables.size();
        for (int index = 0; index < currentSize; index = index + 1)
        {
            SolverVariable solverVariable = currentRowVariables.variableAt(index);
            float amount = currentRowVariables.valueAt(index);
            this.cursor.variable = solverVariable;

            // Variables already in the goal accumulate the key's strengths times the term amount;
            // others have all nine strengths overwritten and are then added.
            if (solverVariable.inGoal)
            {
                boolean solverUnitsAreClose = true;
                for (int i = 0; i < 9; i = i + 1)
                {
                    this.cursor.variable.goalStrengths[i] += key.goalStrengths[i] * amount;
                    // Values within 0.0001 of zero are snapped to 0 so rounding noise does not
                    // keep a variable in the goal.
                    if (Math.abs(this.cursor.variable.goalStrengths[i]) < 0.0001f)
                    {
                        this.cursor.variable.goalStrengths[i] = 0.0f;
                    }
                    else
                    {
                        solverUnitsAreClose = false;
                    }
                }

                // Example: strength 1 at index 8, key strength 2 there and amount -0.5 give 1 +
                // (-1) = 0; if the other eight are also zero the variable leaves the goal.
                if (solverUnitsAreClose)
                {
                    removeVariable(this.cursor.variable);
                }
            }
            else
            {
                for (int i = 0; i < 9; i = i + 1)
                {
                    if (key.goalStrengths[i] != 0.0f)
                    {
                        float value = key.goalStrengths[i] * amount;

                        if (Math.abs(value) < 0.0001f)
                        {
                            value = 0.0f;
                        }
                        this.cursor.variable.goalStrengths[i] = value;
                    }
                    else
                    {
                        this.cursor.variable.goalStrengths[i] = 0.0f;
                    }
                }
                addVariable(solverVariable);
            }

            this.constant += row.constant * amount;
        }

        // The key is removed last, after its strengths have been spread over the row's terms.
        removeVariable(key);
    }

    public final void addVariable(SolverVariable v)
    {
        // When the array is full it doubles, so appends stay cheap on average.
        if (this.count + 1 > this.variables.length)
        {
            this.variables = Arrays.copyOf(this.variables, this.variables.length * 2);
            // grow the sorting buffer as well
            this.sortedVariables = Arrays.copyOf(this.variables, this.variables.length * 2);
        }
        this.variables[this.count] = v;
        this.count = this.count + 1;

        // Re-sort by id when the new variable is out of order
        if (this.count > 1 && this.variables[this.count - 1].id > v.id)
        {
            for (int i = 0; i < this.count; i = i + 1)
            {
                this.sortedVariables[i] = this.variables[i];
            }
            Arrays.sort(this.sortedVariables, 0, this.count, new VariableComparator());

            for (int i = 0; i < this.count; i = i + 1)
            {
                this.variables[i] = this.sortedVariables[i];
            }
        }

        // Setting inGoal makes later updateFromRow calls add to this variable's strengths instead
        // of overwriting them.
        v.inGoal = true;
        v.addToRow(this);
    }

    public final void removeVariable(SolverVariable variable)
    {
        // Search is by identity and only the first match is removed; a variable not present is
        // left untouched, its inGoal flag included.
        for (int i = 0; i < this.count; i = i + 1)
        {
            if (this.variables[i] == variable)
            {
                // Shifting later entries left keeps the remaining order; the old last slot keeps a
                // stale reference beyond count.
                for (int j = i; j < this.count - 1; j = j + 1)
                {
                    this.variables[j] = this.variables[j + 1];
                }
                this.count = this.count - 1;
                variable.inGoal = false;
                return;
            }
        }
    }

    @Override
    public final String toString()
    {
        String result = " goal -> (" + this.constant + ") : ";
        for (int i = 0; i < this.count; i = i + 1)
        {
            this.cursor.variable = this.variables[i];
            result += this.cursor + " ";
        }
        return result;
    }

    public final class RowCursor
    {
        public SolverVariable variable;

        @Override
        public final String toString()
        {
            // A null variable prints as "[ ] null", skipping the strengths.
            String result = "[ ";
            if (variable != null)
            {
                for (int i = 0; i < 9; i = i + 1)
                {
                    result += variable.goalStrengths[i] + " ";
                }
            }
            result += "] " + variable;

            return result;
        }
    }
}
