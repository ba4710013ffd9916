/*
 * Describes an executable reflective member for MemberInfo by holding the Member, its return type,
 * an optional receiver class and a parameter-type list. When a receiver is given, its class is put
 * ahead of the declared parameter types, so callers pass the instance as the first argument, which
 * checkReceiver then verifies. isVarArgs is fixed at false, and invoke does nothing beyond
 * argument validation here.
 */
package unnamed;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class ExecutableMember
    implements MemberInfo
{
    public final Member member;
    public final Type returnType;
    public final Class receiver;
    /**
     * Built in the constructor: receiver A with declared types (String) gives [A, String], while a
     * null receiver gives just [String].
     */
    public final List parameterTypes;
    
    public ExecutableMember(Member member, Type returnType, Class receiver, Type[] parameterTypes)
    {
        this.member = member;
        this.returnType = returnType;
        this.receiver = receiver;
        List list;
        if (receiver != null) {
            // the receiver type comes first, followed by the declared parameter types
            TypeListBuilder builder = new TypeListBuilder(2);
            builder.add(receiver);
            builder.addAll(parameterTypes);
            ArrayList items = builder.items;
            list = CollectionUtils.listOf(items.toArray(new Type[items.size()]));
        } else {
            list = ListUtils2.asList(parameterTypes);
        }
        this.parameterTypes = list;
    }
    
    @Override
    public final Member getMember()
    {
        return this.member;
    }
    
    @Override
    public final List getParameterTypes()
    {
        return this.parameterTypes;
    }
    
    @Override
    public final Type getReturnType()
    {
        return this.returnType;
    }
    
    @Override
    public final boolean isVarArgs()
    {
        return false;
    }
    
    public void invoke(Object[] args)
    {
        KeyParameters.validateArguments(this, args);
    }
    
    public final void checkReceiver(Object receiver)
    {
        // Rejects a null receiver as well as one that is not an instance of the member's declaring
        // class.
        if (receiver == null || !this.member.getDeclaringClass().isInstance(receiver)) {
            ErrorLog.fail("An object member requires the object instance passed as the first argument.");
        }
    }
}
