/*
 * Wraps a constant together with a kind tag that the constructor sets: 0 for an Object, 1 for a
 * double, 2 for a float. The kind picks the g63 type returned by a and the text form produced by
 * toString.
 */
package unnamed;

/**
 * Constant value node.
 */

public final class NumericConstant extends kd0 {
    /**
     * 0 means Object, 1 means double, 2 means float; set once by the constructor.
     */
    public final int kind;
    
    public NumericConstant(Object value) {
        super(value);
        this.kind = 0;
    }
    
    public NumericConstant(float value) {
        super(value);
        this.kind = 2;
    }
    
    public NumericConstant(double value) {
        super(value);
        this.kind = 1;
    }
    /**
     * Kind 0 maps to BOOLEAN and kind 1 to DOUBLE; any other kind maps to FLOAT.
     */
    @Override
    public final r82 a(go2 typeNode){
        switch(this.kind){
            case 0:{
                return typeNode.f().t(g63.BOOLEAN);
            }
            case 1:{
                return typeNode.f().t(g63.DOUBLE);
            }
            default:{
                return typeNode.f().t(g63.FLOAT);
            }
        }

    }

    @Override
    public String toString() {
        switch(this.kind){
            case 1:{
                return ((Number) this.a).doubleValue() + ".toDouble()";
            }
            case 2:{
                // For example, a float constant 1.5f prints as "1.5.toFloat()".
                return ((Number) this.a).floatValue() + ".toFloat()";
            }
            default:{
                return super.toString();
            }
        }
    }


}
