/*
 * Descriptor check with two fixed rules picked by kind. Kind 0 accepts a function whose second
 * value parameter can hold a KProperty type built from that class's single type parameter. Kind 1
 * accepts one with no varargs and no parameters declaring or inheriting defaults. getDescription
 * gives the matching failure text, and getLabel passes both kinds to
 * ActivityHelper.checkAndDescribe.
 */
package unnamed;

import java.util.List;

public final class ParameterRule implements ItemFilter {
	
	public final int kind;

    public ParameterRule(int kind) {
		this.kind = kind;
	}

	public static final ParameterRule PROPERTY_RULE = new ParameterRule(0),
	
    VARARGS_RULE = new ParameterRule(1);

    
    @Override
    public boolean accepts(ListItem functionDescriptor) 
    {
    	
    	// default is written first, but kind 0 jumps to case 0 and every other kind runs the
    	// default section, which returns before case 0.
    	switch (this.kind) {
    	
    	default:

    	    List list = functionDescriptor.getValueParameters();
    	    for (ValueParameter valueParameter : (List<ValueParameter>) list) {

    	      if (!(ParameterChecks.declaresOrInheritsDefaultValue(valueParameter) 

    	      || valueParameter.varargElementType != null)) continue; 
    	      return false;
    	    }
    	    // An empty parameter list passes.
    	    return true;
    		
    	case 0:
    		
    		// Reads index 1, so kind 0 expects at least two value parameters.
    		ValueDescriptor secondParameter = (ValueParameter) functionDescriptor.getValueParameters().get(1);
    	    ListUtils jvmTypeAliasSuffix = ReflectTypes.INSTANCE;
    	    ResolveContext containingModule = DescriptorUtils2.getModule(secondParameter);

        	jvmTypeAliasSuffix.getClass();
    	    ClassDescriptor kPropertyTypeDescriptor = AppComponents.findClass(containingModule, KnownClassIds.K_PROPERTY);
    	    KotlinType starProjection = null;
    	    if (kPropertyTypeDescriptor != null) {
    	
    	      Nullability nullabilityInfo = Nullability.EMPTY;
    	      List typeParameters = kPropertyTypeDescriptor.getTypeConstructor().getParameters();
    	      BoundedType starProjectionTypeParameter = (BoundedType) CollectionUtils.single(typeParameters);
    	      ConstantWrapper starProjectionArgument = new ConstantWrapper(starProjectionTypeParameter);
    	      List containingClassTypeArguments = CloseUtils.listOf(starProjectionArgument);
    	      starProjection = TemporalQueries.simpleType(nullabilityInfo, kPropertyTypeDescriptor, containingClassTypeArguments);
    	      }
    	    // When KProperty is not found in the parameter's module the check fails; otherwise the
    	    // built type must be a subtype of the parameter type with nullability removed.
    	    return starProjection != null && TypeCheckers.DEFAULT.isSubtype(starProjection, TypeUtils.withNullability(secondParameter.getType(), false));
    	
    	}
    	
    }

    
    @Override
    public String getLabel(ListItem functionDescriptor) {
    	

    	switch (this.kind) {
    	
    	default:
    		return ActivityHelper.checkAndDescribe(this, functionDescriptor);
    		
    	case 0:
    		
    	return ActivityHelper.checkAndDescribe(this, functionDescriptor);
    	
    	}

    }

    
    @Override
    public String getDescription()  {

    	switch (this.kind) {
    	
    	default:
    		return "should not have varargs or parameters with default values";
    		
    	case 0:
    		return "second parameter must be of type KProperty<*> or its supertype";
    	
    	}
    	
    }
    
    }
