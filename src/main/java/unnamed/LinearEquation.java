/*
 * Models one row of a linear system, read as pivotVariable = constant + the sum of coefficient
 * times variable, with coefficients kept in a VariableTable. Builders create inequality rows, and
 * a pivot can be picked and solved for. Rows substitute other rows' definitions or known variable
 * values into themselves. When a row's table empties it marks itself solved and sets
 * rowsSimplified on the EquationSystem passed in.
 */
package unnamed;

import java.util.ArrayList;

public class LinearEquation {
    /**
     * Null means the row has not been solved for any variable; toString then prints 0 on the left.
     */
    public EquationVariable pivotVariable = null;
    public float constant = 0;
    public final ArrayList<EquationVariable> variables = new ArrayList<>();
    /**
     * Set once substitution leaves the table with no variables.
     */
    public boolean solved = false;
    public final VariableTable variableTable;

    public LinearEquation(VariableCache cache) {
        variableTable = new VariableTable(this, cache);
    }

    /**
     * A positive margin gives constant = margin and coefficients a -1, b +1, c +1. A negative
     * margin uses its absolute value and flips every sign, so margin -3 gives constant 3 with a
     * +1, b -1, c -1. A zero margin leaves the constant unchanged.
     */
    public final void createRowGreaterThan(EquationVariable a, EquationVariable b, EquationVariable c, int margin) {
        boolean negated = false;
        if (margin != 0) {
            if (margin < 0) {
                margin *= -1;
                negated = true;
            }
            this.constant = margin;
        }
        final VariableTable vt = variableTable;
        if (!negated) {
            vt.put(a, -1);
            vt.put(b, 1);
            vt.put(c, 1);
        } else {
            vt.put(a, 1);
            vt.put(b, -1);
            vt.put(c, -1);
        }
    }

    /**
     * Same as the greater-than row except for c: it takes a's sign, so it is a -1, b +1, c -1, or
     * all flipped for a negative margin.
     */
    public final void createRowLowerThan(EquationVariable a, EquationVariable b, EquationVariable c, int margin) {
        boolean negated = false;
        if (margin != 0) {
            if (margin < 0) {
                margin = margin * -1;
                negated = true;
            }
            this.constant = margin;
        }
        final VariableTable vt = variableTable;
        if (!negated) {
            vt.put(a, -1);
            vt.put(b, 1);
            vt.put(c, -1);
        } else {
            vt.put(a, 1);
            vt.put(b, -1);
            vt.put(c, 1);
        }
    }

    /**
     * Same search with no variable excluded.
     */
    public EquationVariable getPivotCandidate(boolean[] dontIncludeIt) {
        return getPivotCandidateExcluding(dontIncludeIt, null);
    }

    /**
     * Picks, among variables of type 3 or 4 not flagged by id in dontIncludeIt and not equal to
     * exclude, the one with the most negative coefficient. For -0.5 and -2, -2 wins. Strict
     * less-than keeps the first on a tie, and null comes back when no coefficient is negative.
     */
    public final EquationVariable getPivotCandidateExcluding(final boolean[] dontIncludeIt, final EquationVariable exclude) {
        EquationVariable result = null;
        float minimum = 0;

        final VariableTable vt = variableTable;
        final int k = vt.size();
        for (int i = 0; i < k; i++) {
            final float v = vt.getVariableValue(i);
            if (v < 0) {
                final EquationVariable v1 = vt.getVariable(i);
                if (dontIncludeIt != null && dontIncludeIt[v1.id]) continue;
                if (v1 == exclude) continue;
                final int type = v1.type;
                if (type == 3 || type == 4) {
                    if (v < minimum) {
                        minimum = v;
                        result = v1;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Empty only when there is no pivot, the constant is zero and no variables remain.
     */
    public boolean isEmpty() {
        return pivotVariable == null && constant == 0 && variableTable.size() == 0;
    }

    /**
     * Any current pivot goes back into the table with coefficient -1 and loses its definitionId.
     * The new variable's coefficient is removed and negated, and everything is divided by it. For
     * 0 = 6 + 2v + 4x, pivotValue is -2, giving v = -3 - 2x. A coefficient of -1 needs no
     * division.
     */
    public final void setPivot(EquationVariable v) {
        if (pivotVariable != null) {
            variableTable.put(pivotVariable, -1);
            pivotVariable.definitionId = -1;
            pivotVariable = null;
        }
        final VariableTable vt = variableTable;
        float pivotValue = vt.remove(v, true) * -1;
        pivotVariable = v;
        if (pivotValue == 1) return;
        this.constant = constant / pivotValue;
        int i = 0;
        // Walks the table's linked entries from head through nextIndices, stopping at -1 or after
        // currentSize entries.
        for (int j = vt.head; j != -1 && i < vt.currentSize; j = vt.nextIndices[j]) {
            final float[] values = vt.values;
            values[j] = values[j] / pivotValue;
            i++;
        }
    }


    /**
     * Acts only on a variable with a final value: its computedValue times its coefficient moves
     * into the constant, so coefficient 2 and value 5 add 10. When removeFromDefinition is set,
     * the variable also drops its link to this row.
     */
    public final void removeVariable(EquationSystem system, EquationVariable variable, boolean removeFromDefinition) {
        if (variable.isFinalValue) {
            final EquationVariable pivotVariable = variable;
            final VariableTable vt = variableTable;
            final float value = vt.get(pivotVariable);
            this.constant = constant + (variable.computedValue * value);
            vt.remove(variable, removeFromDefinition);
            if (removeFromDefinition) variable.removeFromRow(this);
            if (vt.size() == 0) {
                solved = true;
                system.rowsSimplified = true;
            }
        }
    }

    /**
     * Replaces row's pivot with its definition: with 3p here and row p = 2 + x, this gains 3x and
     * 6 more in the constant. Terms go through add rather than put. The row is marked solved only
     * if it has its own pivot.
     */
    public void addFromRow(EquationSystem system, LinearEquation row, boolean removeFromDefinition) {
        final VariableTable vt = variableTable;
        final float value = vt.get(row.pivotVariable);
        vt.remove(row.pivotVariable, removeFromDefinition);

        final VariableTable vt2 = row.variableTable;
        final int k = vt2.size();
        for (int i = 0; i < k; i++) {
            final EquationVariable variable = vt2.getVariable(i);
            vt.add(variable, vt2.get(variable) * value, removeFromDefinition);
        }
        this.constant = constant + (row.constant * value);
        if (removeFromDefinition) row.pivotVariable.removeFromRow(this);
        if (pivotVariable != null && vt.size() == 0) {
            solved = true;
            system.rowsSimplified = true;
        }
    }

    /**
     * Adds two error variables of the given type, one at +1 and one at -1, from two separate
     * createErrorVariable calls.
     */
    public final void addSlackVariable(EquationSystem system, int errorType) {
        final EquationVariable variable = system.createErrorVariable(errorType);
        final VariableTable vt = variableTable;
        vt.put(variable, 1);
        vt.put(system.createErrorVariable(errorType), -1);
    }

    /**
     * Builds text such as x = - 2.0 y + z for pivot x, zero constant and coefficients -2 and 1.
     * The first term shows a bare minus sign, later terms are joined by plus or minus, and a
     * coefficient of 1 prints the name alone.
     */
    @Override
    public String toString() {
        String str = "";

        str += (this.pivotVariable == null) ? "0" : pivotVariable;
        str += " = ";

        boolean addedVariable = false;
        if (this.constant != 0) {
            str = StringUtils5.builderOf(str).append(this.constant).toString();
            addedVariable = true;
        }

        final VariableTable vt = variableTable;
        final int k = vt.size();
        for (int i = 0; i < k; i++) {
            final EquationVariable variable = vt.getVariable(i);
            if (variable == null) continue;

            float v = vt.getVariableValue(i);
            if (v == 0) continue;

            String name = variable.toString();
            if (!addedVariable) {
                if (v < 0) {
                    str += "- ";
                    v = v * -1;
                }
            } else {
                if (v > 0) {
                    str += " + ";
                } else {
                    str += " - ";
                    v = v * -1;
                }
            }

            if (v == 1) {
                str += name;
            } else {
                str += v + " " + name;
            }
            addedVariable = true;
        }

        // With no constant and no nonzero term the right side prints 0.0.
        if (!addedVariable) {
            str += "0.0";
        }

        return str;
    }
}
