/*
 * Abstract Pipeline base: subclasses supply a count, input and output MessageBuilder4 values, and
 * write themselves to a CodedOutputStream.
 */
package unnamed;

public abstract class AbstractEmitter implements Pipeline
{
    public AbstractEmitter()
    {
    }

    public AbstractEmitter(int ignored)
    {
    }

    public abstract int getCount();
    
    public abstract MessageBuilder4 getInput();
    
    public abstract MessageBuilder4 getOutput();
    
    public abstract void accept(CodedOutputStream out);
}
