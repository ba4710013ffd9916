package unnamed;

import com.cyvatro.android.SPDBManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.DatabaseDamageDetector;
import com.cyvatro.android.core.SpAppManager;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import dagger.internal.Provider;

/**
 * Members that the shrinker merged into ComponentAdapter and that nothing in the tree calls or
 * creates: kotlin-reflect's descriptor renderer visitor (package, class, constructor, function,
 * accessor and property rendering), the CoordinatorLayout and CollapsingToolbarLayout window-
 * insets listeners (kinds 18 and default) and the protobuf output writer (kind 17). They need
 * renamed library copies that are not in the tree and stand aside from ComponentAdapter here. So
 * do, below, the Play services sign-in button creator, the asset-links preference cache, Glide's
 * thumbnail query, appcompat's menu presenter callbacks, DrawerLayout's close command, the Tink
 * keyset and codec members, the billing and view-model providers, the database-damage integrity
 * callback, and the constructors of kinds nothing creates (9, 10, 24, 0, 14, 22, 8).
 */
public class ComponentAdapterUncalled implements InsetsHandler, DescriptorVisitor {
    public final int kind;
    public Object delegate;

    public ComponentAdapterUncalled(ProtoOutput output) {
        this.kind = 17;
        ArgumentChecks.checkNotNull(output, "output");
        this.delegate = output;
        // Links the output back to this adapter so codecs writing through output.writer reach
        // writeMessage and the other write methods here.
        output.writer = this;
    }

    @Override
    public InsetsCompat2 applyInsets(View view, InsetsCompat2 insets) {
        switch (this.kind) {
            case 18: {
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.delegate;
                // Insets are kept only when the toolbar fits system windows. A layout pass is
                // requested only when the stored value actually changes. The returned insets are
                // consumed, so children do not receive them.
                InsetsCompat2 fittedInsets = collapsingToolbarLayout.getFitsSystemWindows() ? insets : null;
                if (!Objects.equals(collapsingToolbarLayout.M, fittedInsets)) {
                    collapsingToolbarLayout.M = fittedInsets;
                    collapsingToolbarLayout.requestLayout();
                }
                return insets.impl.consumeInsets();
            }
            default: {
                InsetsCompat insetsCompat = insets.impl;
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.delegate;
                // All work is skipped when the same insets arrive again. A draw pass stays enabled
                // while there is a positive top inset or a background.
                if (!Objects.equals(coordinatorLayout.v, insets)) {
                    coordinatorLayout.v = insets;
                    boolean z = true;
                    boolean z2 = insets.getTopInset() > 0;
                    coordinatorLayout.w = z2;
                    if (z2 || coordinatorLayout.getBackground() != null) {
                        z = false;
                    }
                    coordinatorLayout.setWillNotDraw(z);
                    if (!insetsCompat.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = coordinatorLayout.getChildAt(i);
                            WeakHashMap weakHashMap = ViewSupport.viewMap;
                            if (childAt.getFitsSystemWindows()
                                    && ((androidx.coordinatorlayout.widget.c) childAt.getLayoutParams()).a != null) {
                                insets = ((androidx.coordinatorlayout.widget.c) childAt.getLayoutParams()).a.onApplyWindowInsets(coordinatorLayout, childAt, insets);
                                if (insets.impl.isConsumed()) {
                                    break;
                                }
                            }
                        }
                    }
                    coordinatorLayout.requestLayout();
                }
                return insets;
            }
        }
    }

    public void writeMessage(int i, Object obj, MessageCodec codec) {
        ProtoOutput output = (ProtoOutput) this.delegate;
        ProtoMessage message = (ProtoMessage) obj;
        // Wire type 3 opens a group and 4 closes it with the same field number, so the body needs
        // no length prefix.
        output.writeTag(i, 3);
        codec.writeTo(message, output.writer);
        output.writeTag(i, 4);
    }

    public void writeSizedMessage(int i, Object obj, MessageCodec codec) {
        ProtoOutput output = (ProtoOutput) this.delegate;
        ProtoMessage message = (ProtoMessage) obj;
        // Wire type 2 is length-delimited. The size must be known and written before the body, so
        // serializedSize is computed first.
        output.writeTag(i, 2);
        output.writeLength(message.serializedSize(codec));
        codec.writeTo(message, output.writer);
    }

    public void writeBytes(int i, ByteSequence bytes) {
        ProtoOutput output = (ProtoOutput) this.delegate;
        // The length written ahead must equal the count of raw bytes that follow, both taken from
        // bytes.size().
        output.writeTag(i, 2);
        output.writeLength(bytes.size());
        ArrayByteSequence arrayBytes = (ArrayByteSequence) bytes;
        output.writeRawBytes(arrayBytes.bytes, arrayBytes.offset(), arrayBytes.size());
    }

    @Override
    public Object renderPackageDirective(PackageViewImpl packageView, Object obj) {
        StringBuilder sb = (StringBuilder) obj;
        TypeRenderer renderer = (TypeRenderer) this.delegate;
        renderer.getClass();
        HierarchyNode fqName = packageView.fqName;
        sb.append(renderer.renderKeyword("package"));
        ClassId2 element = fqName.element;
        element.getClass();
        String name = renderer.escape(BaseItemTitle.renderFqName(ClassId2.pathSegments(element)));
        // The root package has an empty name, so only the keyword is written.
        if (name.length() > 0) {
            sb.append(" ");
            sb.append(name);
        }
        if (renderer.options.withDefinedIn()) {
            StringBuilder sb2 = sb.append(" in context of ");
            renderer.renderName(packageView.module, sb2, false);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object renderGetter(PropertyGetterDescriptor getterDescriptor, Object o) {
        this.renderAccessor(getterDescriptor, (StringBuilder) o, "getter");
        return Unit.INSTANCE;
    }

    @Override
    public Object renderTypeAlias(TypeAliasDescriptor typeAliasDescriptor, Object o) {
        StringBuilder stringBuilder = (StringBuilder) o;
        TypeRenderer typeRenderer = (TypeRenderer) this.delegate;
        typeRenderer.getClass();
        typeRenderer.renderAnnotations(stringBuilder, typeAliasDescriptor, null);

        OverloadCandidate visibility = typeAliasDescriptor.visibility;
        visibility.getClass();
        typeRenderer.renderVisibility(visibility, stringBuilder);
        typeRenderer.renderMemberModifiers(typeAliasDescriptor, stringBuilder);
        stringBuilder.append(typeRenderer.renderKeyword("typealias"));
        stringBuilder.append(" ");
        typeRenderer.renderName(typeAliasDescriptor, stringBuilder, true);
        typeRenderer.renderTypeParameters(stringBuilder, typeAliasDescriptor.getDeclaredTypeParameters(), false);
        typeRenderer.renderCapturedTypeParameters(typeAliasDescriptor, stringBuilder);
        stringBuilder.append(" = ").append(typeRenderer.renderType(typeAliasDescriptor.getUnderlyingType()));
        return Unit.INSTANCE;
    }

    @Override
    public Object renderSetter(PropertySetterDescriptor setterDescriptor, Object o) {
        this.renderAccessor(setterDescriptor, (StringBuilder) o, "setter");
        return Unit.INSTANCE;
    }

    @Override
    public Object renderPackageFragment(PackageViewDescriptor packageViewDescriptor, Object o) {
        StringBuilder stringBuilder = (StringBuilder) o;
        TypeRenderer typeRenderer = (TypeRenderer) this.delegate;
        typeRenderer.getClass();
        HierarchyNode fqName = packageViewDescriptor.packageFqName;
        stringBuilder.append(typeRenderer.renderKeyword("package-fragment"));
        ClassId2 element = fqName.element;
        element.getClass();
        String name = typeRenderer.escape(BaseItemTitle.renderFqName(ClassId2.pathSegments(element)));
        if (name.length() > 0) {
            stringBuilder.append(" ");
            stringBuilder.append(name);
        }
        if (typeRenderer.options.withDefinedIn()) {
            StringBuilder sb2 = stringBuilder.append(" in ");
            typeRenderer.renderName(packageViewDescriptor.getContainingDeclaration(), sb2, false);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object renderProperty(ValueParameter valueParameterDescriptor, Object o) {
        StringBuilder stringBuilder = (StringBuilder) o;
        ((TypeRenderer) this.delegate).renderValueParameter(valueParameterDescriptor, true, stringBuilder, true);
        return Unit.INSTANCE;
    }

    @Override
    public Object renderConstructor(FunctionDescriptorBase constructorDescriptor, Object o) {
        boolean z = constructorDescriptor.isPrimary;
        StringBuilder stringBuilder = (StringBuilder) o;
        TypeRenderer typeRenderer = (TypeRenderer) this.delegate;
        typeRenderer.getClass();
        typeRenderer.renderAnnotations(stringBuilder, constructorDescriptor, null);
        NameRenderer options = typeRenderer.options;
        OptionProperty defaultModality = options.renderDefaultModality;
        Provider2[] properties = NameRenderer.PROPERTIES;
        Provider2 defaultModalityProperty = properties[13];
        defaultModality.getClass();
        defaultModalityProperty.getClass();
        boolean z2 = true;
        boolean visibilityRendered;
        // Constructors of sealed classes omit visibility unless default modality is rendered.
        if ((Boolean) defaultModality.value || constructorDescriptor.getOwnerClass().getModality() != ModalityKind.SEALED) {
            OverloadCandidate visibility = constructorDescriptor.getVisibility();
            visibility.getClass();
            visibilityRendered = typeRenderer.renderVisibility(visibility, stringBuilder);
        } else {
            visibilityRendered = false;
        }
        typeRenderer.renderMemberKind(constructorDescriptor, stringBuilder);
        OptionProperty constructorKeyword = options.renderConstructorKeyword;
        Provider2 constructorKeywordProperty = properties[40];
        constructorKeyword.getClass();
        constructorKeywordProperty.getClass();
        // The "constructor" keyword is dropped only for a primary constructor with no visibility
        // written, and only when the keyword option is off.
        if (!((Boolean) constructorKeyword.value) && z && !visibilityRendered) {
            z2 = false;
        }
        if (z2) {
            stringBuilder.append(typeRenderer.renderKeyword("constructor"));
        }
        DeclarationDescriptor constructedClass = constructorDescriptor.getConstructedClass();
        constructedClass.getClass();
        OptionProperty asPrimary = options.secondaryConstructorsAsPrimary;
        Provider2 asPrimaryProperty = properties[25];
        asPrimary.getClass();
        asPrimaryProperty.getClass();
        if ((Boolean) asPrimary.value) {
            if (z2) {
                stringBuilder.append(" ");
            }
            typeRenderer.renderName(constructedClass, stringBuilder, true);
            typeRenderer.renderTypeParameters(stringBuilder, constructorDescriptor.getTypeParameters(), false);
        }

        List valueParameters = constructorDescriptor.getValueParameters();
        valueParameters.getClass();
        typeRenderer.renderValueParameters(stringBuilder, valueParameters, constructorDescriptor.hasSynthesizedParameterNames());
        OptionProperty delegation = options.renderConstructorDelegation;
        Provider2 delegationProperty = properties[15];
        delegation.getClass();
        delegationProperty.getClass();
        // Secondary constructors show a " : this(...)" delegation. It lists the primary
        // constructor's parameters that have no default value and are not vararg, and it is left
        // out when none qualify.
        if ((Boolean) delegation.value && !z) {
            ConstructorNode primaryConstructor = constructedClass.getPrimaryConstructor();
            if (primaryConstructor != null) {
                Iterable parameters = primaryConstructor.getValueParameters();
                parameters.getClass();
                ArrayList arrayList = new ArrayList<>();
                for (Object parameter : parameters) {
                    ValueParameter valueParameter = (ValueParameter) parameter;
                    if (!valueParameter.declaresDefaultValue() && valueParameter.varargElementType == null) {
                        arrayList.add(parameter);
                    }
                }
                if (!arrayList.isEmpty()) {
                    stringBuilder.append(" : ");
                    stringBuilder.append(typeRenderer.renderKeyword("this"));
                    stringBuilder.append(CollectionUtils.joinToString(arrayList, ", ", "(", ")", RenderLambdas.PARAMETER_PLACEHOLDER, 24));
                }
            }
        }

        OptionProperty asPrimaryAgain = options.secondaryConstructorsAsPrimary;
        Provider2 asPrimaryAgainProperty = NameRenderer.PROPERTIES[25];
        asPrimaryAgain.getClass();
        asPrimaryAgainProperty.getClass();
        if ((Boolean) asPrimaryAgain.value) {
            typeRenderer.renderWhereSuffix(stringBuilder, constructorDescriptor.getTypeParameters());
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object renderTypeParameter(PropertyNode propertyDescriptor, Object o) {
        StringBuilder stringBuilder = (StringBuilder) o;
        propertyDescriptor.getClass();
        TypeRenderer.renderProperty((TypeRenderer) this.delegate, propertyDescriptor, stringBuilder);
        return Unit.INSTANCE;
    }

    @Override
    public Object renderAnnotation(TypeParameterNode typeParameterDescriptor, Object o) {
        StringBuilder stringBuilder = (StringBuilder) o;
        ((TypeRenderer) this.delegate).renderTypeParameter(typeParameterDescriptor, stringBuilder, true);
        return Unit.INSTANCE;
    }

    @Override
    public Object renderReceiver(KotlinClass receiverParameterDescriptor, Object o) {
        ((StringBuilder) o).append(receiverParameterDescriptor.getName());
        return Unit.INSTANCE;
    }

    @Override
    public Object renderType(NamedDeclaration declaration, Object o) {
        StringBuilder stringBuilder = (StringBuilder) o;
        ((TypeRenderer) this.delegate).renderName(declaration, stringBuilder, true);
        return Unit.INSTANCE;
    }

    @Override
    public Object renderFunctionDescriptor(ClassDescriptorWithName classDescriptorWithName, Object o) {
        this.renderFunction(classDescriptorWithName, (StringBuilder) o);
        return Unit.INSTANCE;
    }

    @Override
    public Object renderClass(DeclarationDescriptor declarationDescriptor, Object o) {
        StringBuilder stringBuilder = (StringBuilder) o;
        TypeRenderer renderer = (TypeRenderer) this.delegate;
        NameRenderer options = renderer.options;
        boolean z2 = true;
        // Enum entries skip visibility, type parameters, the primary constructor and supertypes.
        boolean z = declarationDescriptor.getKind() == DeclarationKind.ENUM_ENTRY;
        if (!renderer.startsFromName()) {
            List contextReceivers = declarationDescriptor.getContextReceivers();
            contextReceivers.getClass();
            renderer.renderContextReceivers(stringBuilder, contextReceivers);
            renderer.renderAnnotations(stringBuilder, declarationDescriptor, null);
            if (!z) {
                OverloadCandidate visibility = declarationDescriptor.getVisibility();
                visibility.getClass();
                renderer.renderVisibility(visibility, stringBuilder);
            }
            // Modality is omitted where it is implied: abstract for interfaces and final for
            // singletons.
            if ((declarationDescriptor.getKind() == DeclarationKind.INTERFACE && declarationDescriptor.getModality() == ModalityKind.ABSTRACT) || (declarationDescriptor.getKind().isSingleton() && declarationDescriptor.getModality() == ModalityKind.FINAL)) {
                z2 = false;
            }
            if (z2) {
                ModalityKind modality = declarationDescriptor.getModality();
                modality.getClass();
                renderer.renderModality(modality, stringBuilder, TypeRenderer.implicitModality(declarationDescriptor));
            }
            renderer.renderMemberModifiers(declarationDescriptor, stringBuilder);
            renderer.renderModifier("inner", stringBuilder, renderer.getModifiers().contains(RendererModifier.INNER) && declarationDescriptor.isInner());
            renderer.renderModifier("data", stringBuilder, renderer.getModifiers().contains(RendererModifier.DATA) && declarationDescriptor.isData());
            renderer.renderModifier("inline", stringBuilder, renderer.getModifiers().contains(RendererModifier.INLINE) && declarationDescriptor.isInline());
            renderer.renderModifier("value", stringBuilder, renderer.getModifiers().contains(RendererModifier.VALUE) && declarationDescriptor.isValue());
            renderer.renderModifier("fun", stringBuilder, renderer.getModifiers().contains(RendererModifier.FUN) && declarationDescriptor.isFun());
            String str;
            if (declarationDescriptor.isCompanionObject()) {
                str = "companion object";
            } else {
                // The mapping follows the declaration order of DeclarationKind. Reordering that
                // enum changes the keywords rendered here.
                switch (declarationDescriptor.getKind().ordinal()) {
                    case 0:
                        str = "class";
                        break;
                    case 1:
                        str = "interface";
                        break;
                    case 2:
                        str = "enum class";
                        break;
                    case 3:
                        str = "enum entry";
                        break;
                    case 4:
                        str = "annotation class";
                        break;
                    case 5:
                        str = "object";
                        break;
                    default:
                        BranchErrors.noWhenBranchMatched();
                        return null;
                }
            }
            stringBuilder.append(renderer.renderKeyword(str));
        }

        if (!DescriptorUtils2.isCompanionObject(declarationDescriptor)) {
            if (!renderer.startsFromName()) {
                TypeRenderer.renderSpaceIfNeeded(stringBuilder);
            }
            renderer.renderName(declarationDescriptor, stringBuilder, true);
        } else {
            OptionProperty companionName = options.renderCompanionObjectName;
            Provider2 companionNameProperty = NameRenderer.PROPERTIES[31];
            companionName.getClass();
            companionNameProperty.getClass();
            if ((Boolean) companionName.value) {
                if (renderer.startsFromName()) {
                    stringBuilder.append("companion object");
                }
                TypeRenderer.renderSpaceIfNeeded(stringBuilder);
                DeclarationRef container = declarationDescriptor.getContainingDeclaration();
                if (container != null) {
                    stringBuilder.append("of ");
                    MethodName containerName = container.getName();
                    containerName.getClass();
                    stringBuilder.append(renderer.renderNameText(containerName, false));
                }
            }
            // The companion's own name is written only in verbose mode or when it differs from the
            // default companion name.
            if (renderer.isVerbose() || !Intrinsics.areEqual(declarationDescriptor.getName(), ReservedNames.COMPANION_OBJECT)) {
                if (!renderer.startsFromName()) {
                    TypeRenderer.renderSpaceIfNeeded(stringBuilder);
                }
                MethodName name = declarationDescriptor.getName();
                name.getClass();
                stringBuilder.append(renderer.renderNameText(name, true));
            }
        }
        if (!z) {
            List typeParameters = declarationDescriptor.getDeclaredTypeParameters();
            typeParameters.getClass();
            renderer.renderTypeParameters(stringBuilder, typeParameters, false);
            renderer.renderCapturedTypeParameters(declarationDescriptor, stringBuilder);
            if (!declarationDescriptor.getKind().isSingleton()) {
                OptionProperty primaryConstructorOption = options.classWithPrimaryConstructor;
                Provider2 primaryConstructorProperty = NameRenderer.PROPERTIES[7];
                primaryConstructorOption.getClass();
                primaryConstructorProperty.getClass();
                if ((Boolean) primaryConstructorOption.value) {
                    FunctionDescriptorBase primaryConstructor = declarationDescriptor.getPrimaryConstructor();
                    if (primaryConstructor != null) {
                        stringBuilder.append(" ");
                        renderer.renderAnnotations(stringBuilder, primaryConstructor, null);
                        OverloadCandidate visibility2 = primaryConstructor.getVisibility();
                        visibility2.getClass();
                        renderer.renderVisibility(visibility2, stringBuilder);
                        stringBuilder.append(renderer.renderKeyword("constructor"));
                        List valueParameters = primaryConstructor.getValueParameters();
                        valueParameters.getClass();
                        renderer.renderValueParameters(stringBuilder, valueParameters, primaryConstructor.hasSynthesizedParameterNames());
                    }
                }
            }
            OptionProperty withoutSuperTypes = options.withoutSuperTypes;
            Provider2 withoutSuperTypesProperty = NameRenderer.PROPERTIES[22];
            withoutSuperTypes.getClass();
            withoutSuperTypesProperty.getClass();
            if (!((Boolean) withoutSuperTypes.value) && !DescriptorUtils.isNothing(declarationDescriptor.getDefaultType())) {
                Collection supertypes = declarationDescriptor.getTypeConstructor().getSupertypes();
                supertypes.getClass();
                // Supertypes are omitted when there are none or when the only one is Any or Any?.
                if (!supertypes.isEmpty() && (supertypes.size() != 1 || !DescriptorUtils.isAnyOrNullableAny((AbstractType) supertypes.iterator().next()))) {
                    TypeRenderer.renderSpaceIfNeeded(stringBuilder);
                    stringBuilder.append(": ");
                    CollectionUtils.joinTo(supertypes, stringBuilder, ", ", null, null, new RendererLambda(renderer, 1), 60);
                }
            }
            renderer.renderWhereSuffix(stringBuilder, typeParameters);
        }
        return Unit.INSTANCE;
    }

    public void renderAccessor(PropertyDescriptorBase d, StringBuilder builder, String label) {
        TypeRenderer renderer = (TypeRenderer) this.delegate;
        OptionProperty flag = renderer.options.propertyAccessorRenderingPolicy;
        Provider2 property = NameRenderer.PROPERTIES[32];
        flag.getClass();
        property.getClass();
        // The cases follow the declaration order of AccessorRenderingPolicy. Case 2 renders
        // nothing for the accessor.
        switch (((AccessorRenderingPolicy) flag.value).ordinal()) {
            case 0:
                renderer.renderMemberModifiers(d, builder);
                builder.append(label.concat(" for "));
                PropertyDescriptor correspondingProperty = d.getCorrespondingProperty();
                correspondingProperty.getClass();
                TypeRenderer.renderProperty(renderer, correspondingProperty, builder);
                return;
            case 1:
                this.renderFunction(d, builder);
                return;
            case 2:
                return;
            default:
                BranchErrors.noWhenBranchMatched();
                return;
        }
    }

    public void renderFunction(ClassDescriptorWithName function, StringBuilder builder) {
        TypeRenderer renderer = (TypeRenderer) this.delegate;
        NameRenderer options = renderer.options;
        if (!renderer.startsFromName()) {
            OptionProperty startFromKeyword = options.startFromDeclarationKeyword;
            Provider2[] properties = NameRenderer.PROPERTIES;
            Provider2 startFromKeywordProperty = properties[5];
            startFromKeyword.getClass();
            startFromKeywordProperty.getClass();
            if (!((Boolean) startFromKeyword.value)) {
                List contextReceivers = function.getContextReceiverParameters();
                contextReceivers.getClass();
                renderer.renderContextReceivers(builder, contextReceivers);
                renderer.renderAnnotations(builder, function, null);
                OverloadCandidate visibility = function.getVisibility();
                visibility.getClass();
                renderer.renderVisibility(visibility, builder);
                renderer.renderModalityForCallable(function, builder);

                OptionProperty additionalModifiers = options.includeAdditionalModifiers;
                Provider2 additionalModifiersProperty = properties[44];
                additionalModifiers.getClass();
                additionalModifiersProperty.getClass();
                if ((Boolean) additionalModifiers.value) {
                    renderer.renderMemberModifiers(function, builder);
                }

                renderer.renderOverride(function, builder);
                OptionProperty additionalModifiers2 = options.includeAdditionalModifiers;
                Provider2 additionalModifiersProperty2 = properties[44];
                additionalModifiers2.getClass();
                additionalModifiersProperty2.getClass();
                if ((Boolean) additionalModifiers2.value) {
                    // overridden operator/infix functions only repeat the modifier when always rendering modifiers
                    boolean isOperator = false;
                    if (function.isOperator()) {
                        Collection overridden = function.getOverriddenDescriptors();
                        overridden.getClass();
                        isOperator = true;
                        for (Object overriddenFunction : overridden) {
                            if (((ClassDescriptorWithName) overriddenFunction).isOperator()) {
                                OptionProperty alwaysRender = options.alwaysRenderModifiers;
                                Provider2 alwaysRenderProperty = NameRenderer.PROPERTIES[39];
                                alwaysRender.getClass();
                                alwaysRenderProperty.getClass();
                                isOperator = (Boolean) alwaysRender.value;
                                break;
                            }
                        }
                    }
                    boolean isInfix = false;
                    if (function.isInfix()) {
                        Collection overridden = function.getOverriddenDescriptors();
                        overridden.getClass();
                        isInfix = true;
                        for (Object overriddenFunction : overridden) {
                            if (((ClassDescriptorWithName) overriddenFunction).isInfix()) {
                                OptionProperty alwaysRender = options.alwaysRenderModifiers;
                                Provider2 alwaysRenderProperty = NameRenderer.PROPERTIES[39];
                                alwaysRender.getClass();
                                alwaysRenderProperty.getClass();
                                isInfix = (Boolean) alwaysRender.value;
                                break;
                            }
                        }
                    }
                    renderer.renderModifier("tailrec", builder, function.isTailrec());
                    renderer.renderModifier("suspend", builder, function.isSuspend());
                    renderer.renderModifier("inline", builder, function.isInline());
                    renderer.renderModifier("infix", builder, isInfix);
                    renderer.renderModifier("operator", builder, isOperator);
                } else {
                    renderer.renderModifier("suspend", builder, function.isSuspend());
                }
                renderer.renderMemberKind(function, builder);
                if (renderer.isVerbose()) {
                    if (function.isHiddenToOvercomeSignatureClash()) {
                        builder.append("/*isHiddenToOvercomeSignatureClash*/ ");
                    }
                    if (function.isHiddenForResolutionEverywhereBesideSupercalls()) {
                        builder.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ");
                    }
                }
            }
            builder.append(renderer.renderKeyword("fun"));
            builder.append(" ");
            List typeParameters = function.getTypeParameters();
            typeParameters.getClass();
            renderer.renderTypeParameters(builder, typeParameters, true);

            KotlinClass receiver = function.getExtensionReceiverParameter();
            if (receiver != null) {
                renderer.renderAnnotations(builder, receiver, UseSiteTarget.RECEIVER);
                AbstractType receiverType = receiver.getType();
                receiverType.getClass();
                builder.append(renderer.renderReceiverType(receiverType));
                builder.append(".");
            }
        }
        renderer.renderName(function, builder, true);

        List value = function.getValueParameters();
        value.getClass();
        renderer.renderValueParameters(builder, value, function.hasSynthesizedParameterNames());
        renderer.renderReceiverAfterName(function, builder);

        AbstractType returnType = function.getReturnType();
        OptionProperty withoutReturnType = options.withoutReturnType;
        Provider2[] properties = NameRenderer.PROPERTIES;
        Provider2 withoutReturnTypeProperty = properties[10];
        withoutReturnType.getClass();
        withoutReturnTypeProperty.getClass();
        if (!((Boolean) withoutReturnType.value)) {
            OptionProperty renderUnitReturnType = options.renderUnitReturnType;
            Provider2 renderUnitReturnTypeProperty = properties[9];
            renderUnitReturnType.getClass();
            renderUnitReturnTypeProperty.getClass();
            // With the Unit option off, a Unit return type and a null return type are both
            // omitted. With it on, a null type prints "[NULL]".
            if (!((Boolean) renderUnitReturnType.value) && returnType != null) {
                MethodName builtInsName = DescriptorUtils.BUILT_INS_NAME;
                if (!DescriptorUtils.isTypeOf(returnType, BuiltinNames.UNIT)) {
                    builder.append(": ");
                    builder.append(returnType == null ? "[NULL]" : renderer.renderType(returnType));
                }
            } else {
                builder.append(": ");
                builder.append(returnType == null ? "[NULL]" : renderer.renderType(returnType));
            }
        }
        List typeParameters = function.getTypeParameters();
        typeParameters.getClass();
        renderer.renderWhereSuffix(builder, typeParameters);
    }

    public static ComponentAdapter instance;
    public static final String[] DATA_PROJECTION = {"_data"};
    /**
     * This is a shared instance whose delegate starts null. getRemoteCreator fills it on first use
     * and reuses it after that.
     */
    public static final ComponentAdapter BUTTON_CREATOR = new ComponentAdapter(2, false);
    public ComponentAdapterUncalled(Activity activity, int component, ActivityResultHandler callback) {
        this.kind = 9;
        // The activity is only checked for null and is not stored. Only the callback is kept.
        Objects.requireNonNull(activity);
        this.delegate = callback;
    }
    public ComponentAdapterUncalled(Context context, String str, DispatchingCallback callback) {
        this.kind = 10;
        Objects.requireNonNull(context);
        this.delegate = callback;
    }
    public ComponentAdapterUncalled(Activity activity) {
        this.kind = 24;
        Objects.requireNonNull(activity);
        this.delegate = activity;
    }
    /**
     * delegate stays null here. BUTTON_CREATOR depends on that so its creator is loaded lazily.
     */
    public ComponentAdapterUncalled(int id, boolean flag) {
        this.kind = id;
    }
    public ComponentAdapterUncalled(TypeMapper global) {
        this.kind = 0;
        Context context = (Context) global.context;
        String keysetName = (String) global.keysetName;
        String preferencesName = (String) global.preferencesName;
        // keysetName is required. A null value is reported and the constructor throws.
        if (keysetName == null) {
            ErrorHelper.reportNull("keysetName cannot be null");
            throw null;
        }
        Context applicationContext = context.getApplicationContext();
        if (preferencesName == null) {
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        } else {
            applicationContext.getSharedPreferences(preferencesName, 0).edit();
        }
        this.delegate = (ProviderAdapter) global.manager;
    }
    public static View getSignInButton(Context context, int size, int color) throws RemoteCreatorException {
        ComponentAdapter creatorHolder = ComponentAdapter.BUTTON_CREATOR;
        try {
            SignInButtonConfig config = new SignInButtonConfig(1, size, color, null);
            BinderWrapper wrapper = new BinderWrapper(context);
            return (View) BinderWrapper.unwrap(((SignInButtonCreatorProxy) creatorHolder.getRemoteCreator(context)).newButton(wrapper, config));
        } catch (Exception e) {
            // 42 is the length of the two fixed text pieces (31 + 11). For size 1 and color 2 the
            // capacity is 1 + 42 + 1 = 44, exactly the message length.
            int capacity = String.valueOf(size).length() + 42 + String.valueOf(color).length();
            String message = new StringBuilder(capacity).append("Could not get button with size ").append(size).append(" and color ")
                    .append(color).toString();
            throw new RemoteCreatorException(message, e);
        }
    }
    public static SignInButtonCreatorProxy asCreator(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // Within the same process the binder returns the local implementation. Otherwise it is
        // wrapped in a proxy that calls across the binder.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.ISignInButtonCreator");
        return (queryLocalInterface instanceof SignInButtonCreatorProxy) ? (SignInButtonCreatorProxy) queryLocalInterface : new SignInButtonCreatorProxy(iBinder, "com.google.android.gms.common.internal.ISignInButtonCreator", 0);
    }
    public void clearStaleEntry(String str) {
        AppsPrefs prefs = (AppsPrefs) this.delegate;
        // 1209600000 ms is 14 days. A key that has never been stamped reads as 0, so its expiry
        // lies in the past and the first call clears it. After a clear the stamp is reset to now,
        // which restarts the 14-day window.
        Timestamp expiry = Timestamp.ofMillis(prefs.getLong("tsLastChecked-".concat(str), 0L) + 1209600000L);
        if (Timestamp.now().compareWith(expiry) > 0) {
            Log.e("SpLog", "AppsPref.clear storage - ".concat(str));
            ((AppsPrefsEditor) prefs.edit()).remove(str).putLong("tsLastChecked-".concat(str), Timestamp.now().toMillis()).apply();
        }
    }
    @Override
    public Cursor query2(Uri uri) {
        // "kind = 1" selects MINI_KIND thumbnails. The image id is taken from the last path
        // segment of the content URI.
        return ((ContentResolver) this.delegate).query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, DATA_PROJECTION, "kind = 1 AND image_id = ?", new String[]{uri.getLastPathSegment()}, null);
    }
    @Override
    public Object create() {
        ComponentPair holder = (ComponentPair) this.delegate;
        return new PairedComponent((PrimaryComponent) holder.primary, (Context2) holder.secondary);
    }
    @Override
    public void notifyMenuChanged(MenuModel menu, boolean z) {
        // Closing a submenu also closes the whole menu tree from its root before the callback is
        // told.
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        MenuPresenterCallback callback = ((androidx.appcompat.widget.a) this.delegate).m;
        if (callback != null) {
            callback.notifyMenuChanged(menu, z);
        }
    }
    @Override
    public void onFail() {
        UnlockRequestTask unlockRequestTask = (UnlockRequestTask) this.delegate;
        SourceUtils.post(new DeferredActionRunnable(unlockRequestTask, 3));
    }
    @Override
    public void onSuccess() {
        // The dialog is held weakly, so a collected dialog makes success a no-op. A null database
        // manager also skips the integrity check.
        DatabaseDamageDialog databaseDamageDialog = (DatabaseDamageDialog) ((WeakReference) ((UnlockRequestTask) this.delegate).dialogRef).get();
        if (databaseDamageDialog != null) {
            SpAppManager spAppManager = databaseDamageDialog.spAppManager;
            if (spAppManager == null) {
                // spAppManager must be set before success is reported. Otherwise this throws.
                Intrinsics.throwUninitializedPropertyAccessException("spAppManager");
                throw null;
            }
            SPDBManager spdbManager = spAppManager.getSpdbManager();
            if (spdbManager != null && !DatabaseDamageDetector.INSTANCE.checkDatabaseIntegrity(spdbManager)) {
                databaseDamageDialog.onDatabaseDamaged();
            }
        }
    }
    @Override
    public boolean handleMenuItem(MenuModel menu) {
        androidx.appcompat.widget.a presenter = (androidx.appcompat.widget.a) this.delegate;
        // For a submenu, the id of its item is recorded in G before the callback is asked. The
        // root menu and a missing callback both return false.
        if (menu != presenter.c) {
            presenter.G = ((SubMenuModel) menu).item.itemId;
            MenuPresenterCallback callback = presenter.m;
            if (callback != null) {
                return callback.handleMenuItem(menu);
            }
        }
        return false;
    }
    @Override
    public Object resolveKey(String key) {
        ProviderFactory3 providerFactory = (ProviderFactory3) this.delegate;
        return providerFactory.createInstance(key, null);
    }
    @Override
    public Object get() {
        // Kind 11 builds a billing client for the application. Every other kind expects a
        // CollectionInfoHolder delegate.
        switch (this.kind) {
            case 11: {
                CyvaTroApp app = ((ServiceSupplier) this.delegate).holder.application;
                return new com.cyvatro.android.license.BillingWrapper(app);
            }
            default: {
                Context context = (Context) ((CollectionInfoHolder) this.delegate).context;
                ViewModelFactory viewModelFactory = new ViewModelFactory(7);
                ViewModelKey viewModelKey = new ViewModelKey(1);
                return new MenuItemBinding(context, viewModelFactory, viewModelKey);
            }
        }
    }
    @Override
    public boolean tryCloseDrawer(View view) {
        DrawerLayout drawerLayout = (DrawerLayout) this.delegate;
        // Returns true only when a close was started. That requires the view to be a drawer and
        // i(view) to differ from 2.
        if (DrawerLayout.m(view) && drawerLayout.i(view) != 2) {
            drawerLayout.c(view, true);
            return true;
        }
        return false;
    }
    /**
     * Lazily loads the creator class from the Play services package and caches the proxy in
     * delegate. Later calls return the cached proxy without touching the package again. Every
     * failure is reported as RemoteCreatorException.
     */
    public Object getRemoteCreator(Context context) throws RemoteCreatorException {
        if (((SignInButtonCreatorProxy) this.delegate) == null) {
            LifecycleBinder.check(context);
            int e = PlayServicesInfo.VERSION_CODE;
            Context context2 = null;
            try {
                // Flag 3 is CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY. Code is needed so the
                // package's class loader can load the creator. A missing package leaves context2
                // null, which is then reported.
                context2 = context.createPackageContext("com.google.android.gms", 3);
            } catch (PackageManager.NameNotFoundException unused) {
            }
            if (context2 == null) {
                throw new RemoteCreatorException("Could not get remote context.");
            }
            ClassLoader classLoader = context2.getClassLoader();
            try {
                this.delegate = asCreator((IBinder) classLoader.loadClass("com.google.android.gms.common.ui.SignInButtonCreatorImpl").newInstance());
            } catch (ClassNotFoundException e2) {
                throw new RemoteCreatorException("Could not load creator class.", e2);
            } catch (InstantiationException e3) {
                throw new RemoteCreatorException("Could not instantiate creator.", e3);
            } catch (IllegalAccessException e4) {
                throw new RemoteCreatorException("Could not access creator.", e4);
            }
        }
        SignInButtonCreatorProxy creator = (SignInButtonCreatorProxy) this.delegate;
        return creator;
    }
    /**
     * Repairs one block in place. i is the start offset in bArr, i2 the count of data bytes, i3
     * the count of check bytes, and i4 picks the interleave: 0 takes every byte, 1 takes even
     * positions, 2 takes odd positions. It returns the count that decode reports and throws
     * CorruptDataException when decoding fails.
     */
    public int decodeBytes(byte[] bArr, int i, int i2, int i3, int i4) throws CorruptDataException {
        // with an interleave (i4 != 0) only every second byte belongs to this block
        int step = i4 == 0 ? 1 : 2;
        // With an interleave each half-block holds half the bytes. For example, i2 = 4, i3 = 2 and
        // i4 = 1 give a 3-element array filled from positions 0, 2 and 4, with 2 / 2 = 1 check
        // symbol passed to decode.
        int[] iArr = new int[(i2 + i3) / step];
        for (int i5 = 0; i5 < i2 + i3; i5++) {
            if (i4 == 0 || i5 % 2 == i4 - 1) {
                // Masking with 255 keeps values in 0..255 so negative Java bytes become unsigned
                // symbols.
                iArr[i5 / step] = bArr[i5 + i] & 255;
            }
        }
        try {
            int corrected = ((ContentInfoWrapper) this.delegate).decode(iArr, i3 / step);
            // Only the first i2 positions, the data bytes, are copied back into bArr. The repaired
            // check bytes stay in iArr.
            for (int i6 = 0; i6 < i2; i6++) {
                if (i4 == 0 || i6 % 2 == i4 - 1) {
                    bArr[i6 + i] = (byte) iArr[i6 / step];
                }
            }
            return corrected;
        } catch (DecodeFailure unused) {
            throw CorruptDataException.instance();
        }
    }

    /**
     * The kinds of ComponentAdapter(int mode) that nothing creates (14, 22 and 8); the tree creates
     * only the pattern kind.
     */
    public ComponentAdapterUncalled(TextView textView) {
        this.kind = 27;
        this.delegate = new EmojiTextViewDelegate(textView);
    }

    public ComponentAdapterUncalled(int mode) {
        this.kind = mode;
        switch (mode) {
            case 14:
                this.delegate = new StateContainer();
                return;
            case 22:
                this.delegate = new ContentInfoWrapper(CodecField.DEFAULT_FIELD, 29);
                return;
            case 8:
                this.delegate = new AtomicReference(null);
                return;
        }
    }
}
