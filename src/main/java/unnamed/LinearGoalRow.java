/*
 * A solver goal row that holds its variables in the first size slots of variables2, each carrying
 * nine coefficients compared from index 8 down to 0. getPivotCandidate picks a variable with a
 * negative leading coefficient. addFromRow folds another row into the goal through that row's
 * pivot variable, and addVariable and removeVariable maintain the array and each variable's inGoal
 * flag. cursor is shared scratch state whose first slot is pointed at the variable being handled.
 */
package unnamed;

import java.util.Arrays;

public final class LinearGoalRow extends LinearEquation {
    public RequestHelper cursor;
    /**
     * Count of live entries; slots at or beyond it in variables2 are stale.
     */
    public int size;
    public d64[] sortedVariables;
    public d64[] variables2;

    @Override
    public final d64 getPivotCandidate(boolean[] zArr) {
        int i = -1;
        outer:
        for (int i2 = 0; i2 < this.size; i2++) {
            d64[] variables = this.variables2;
            d64 solverVariable = variables[i2];
            if (!zArr[solverVariable.id]) {
                RequestHelper requestHelper = this.cursor;
                requestHelper.first = solverVariable;
                int i3 = 8;
                if (i == -1) {
                    while (true) {
                        // an all-zero or positive leading coefficient is skipped
                        if (i3 < 0) {
                            continue outer;
                        }
                        float f = ((d64) requestHelper.first).coefficients[i3];
                        if (f > 0.0f) {
                            continue outer;
                        }
                        if (f < 0.0f) {
                            break;
                        }
                        i3--;
                    }
                } else {
                    d64 solverVariable2 = variables[i];
                    while (true) {
                        if (i3 >= 0) {
                            float f2 = solverVariable2.coefficients[i3];
                            float f3 = ((d64) requestHelper.first).coefficients[i3];
                            if (f3 == f2) {
                                i3--;
                                continue;
                            }
                            if (f3 < f2) {
                                break;
                            }
                        }
                        continue outer;
                    }
                }
                i = i2;
            }
        }
        if (i == -1) {
            return null;
        }
        return this.variables2[i];
    }

    @Override
    public final boolean isEmpty() {
        return this.size == 0;
    }

    @Override
    public final void addFromRow(tc2 linearSystem, LinearEquation linearEquation, boolean z) {
        d64 solverVariable = linearEquation.pivotVariable;
        // With no pivot variable there is nothing to fold in.
        if (solverVariable == null) {
            return;
        }
        float[] fArr = solverVariable.coefficients;
        VariableTable variableTable = linearEquation.variableTable;
        int currentSize = variableTable.getCurrentSize();
        for (int i = 0; i < currentSize; i++) {
            d64 variable = variableTable.getVariable(i);
            float f = variableTable.getVariableValue(i);
            this.cursor.first = variable;
            // A variable already in the goal gets the pivot's coefficients times its row value
            // added in. Entries whose magnitude falls below 1e-4 are zeroed, so 0.00005 becomes 0,
            // and a variable left all zero is removed through the row held in cursor.second.
            if (variable.inGoal) {
                boolean z2 = true;
                for (int i2 = 0; i2 < 9; i2++) {
                    float[] fArr2 = ((d64) this.cursor.first).coefficients;
                    fArr2[i2] = (fArr[i2] * f) + fArr2[i2];
                    if (Math.abs(fArr2[i2]) < 1.0E-4f) {
                        ((d64) this.cursor.first).coefficients[i2] = 0.0f;
                    } else {
                        z2 = false;
                    }
                }
                if (z2) {
                    ((LinearGoalRow) this.cursor.second).removeVariable((d64) this.cursor.first);
                }
            } else {
                // A variable not yet in the goal has its coefficients overwritten with the
                // pivot's, scaled by its row value, with tiny results again zeroed, before it is
                // added.
                for (int i3 = 0; i3 < 9; i3++) {
                    float f2 = fArr[i3];
                    if (f2 != 0.0f) {
                        float f3 = f2 * f;
                        if (Math.abs(f3) < 1.0E-4f) {
                            f3 = 0.0f;
                        }
                        ((d64) this.cursor.first).coefficients[i3] = f3;
                    } else {
                        ((d64) this.cursor.first).coefficients[i3] = 0.0f;
                    }
                }
                addVariable(variable);
            }
            this.constant += linearEquation.constant * f;
        }
        // The pivot variable itself leaves the goal once its row has been folded in.
        removeVariable(solverVariable);
    }

    /**
     * Appends without checking for duplicates; addFromRow calls it only for variables whose inGoal
     * is false. When the array is full, variables2 doubles and sortedVariables is recreated from
     * it, so both have room for the new entry.
     */
    public final void addVariable(d64 solverVariable) {
        int i = this.size + 1;
        d64[] solverVariableArr = this.variables2;
        if (i > solverVariableArr.length) {
            this.variables2 = (d64[]) Arrays.copyOf(solverVariableArr, solverVariableArr.length * 2);
            d64[] solverVariableArr2 = this.variables2;
            this.sortedVariables = (d64[]) Arrays.copyOf(solverVariableArr2, solverVariableArr2.length * 2);
        }
        d64[] solverVariableArr3 = this.variables2;
        int i2 = this.size;
        solverVariableArr3[i2] = solverVariable;
        this.size = i2 + 1;
        if (this.size > 1 && solverVariableArr3[i2].id > solverVariable.id) {
            int i3 = 0;
            int i4;
            while (true) {
                i4 = this.size;
                if (i3 >= i4) {
                    break;
                }
                this.sortedVariables[i3] = this.variables2[i3];
                i3++;
            }
            Arrays.sort(this.sortedVariables, 0, i4, new SortComparator(25));
            for (int i5 = 0; i5 < this.size; i5++) {
                this.variables2[i5] = this.sortedVariables[i5];
            }
        }
        solverVariable.inGoal = true;
        solverVariable.addToGoal(this);
    }

    /**
     * Finds the variable by identity, shifts later entries left to keep their order, and clears
     * inGoal; a variable not present leaves the row and its flag untouched.
     */
    public final void removeVariable(d64 solverVariable) {
        for (int i = 0; i < this.size; i++) {
            if (this.variables2[i] == solverVariable) {
                while (i < this.size - 1) {
                    d64[] solverVariableArr = this.variables2;
                    int i2 = i + 1;
                    solverVariableArr[i] = solverVariableArr[i2];
                    i = i2;
                }
                this.size--;
                solverVariable.inGoal = false;
                return;
            }
        }
    }

    @Override
    public final String toString() {
        // Renders the constant, then each variable through cursor, leaving cursor.first on the
        // last variable shown.
        RequestHelper requestHelper = this.cursor;
        String str = " goal -> (" + this.constant + ") : ";
        for (int i = 0; i < this.size; i++) {
            requestHelper.first = this.variables2[i];
            str = str + requestHelper + " ";
        }
        return str;
    }

    public LinearGoalRow(MenuItemBinding menuItemBinding) {
        super(menuItemBinding);
    }
}
