/*
 * Builds, once at class load, tables that map annotation names to the default nullability they
 * apply and the positions it covers. The strict map gives the two null-marked names NOT_NULL and
 * the unmarked name FORCE_FLEXIBILITY, all over the five default targets. The combined map copies
 * it and adds two parameter-only defaults, NOT_NULL and NULLABLE.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class NullabilityAnnotations
{
    public static final List<ApplicabilityType> defaultTargets;
    public static final List<ApplicabilityType> parameterTargets;
    public static final Map<HierarchyNode, DefaultQualifiers> strictNullabilityMap;
    public static final LinkedHashMap<HierarchyNode, DefaultQualifiers> combinedNullabilityMap;
    
    static {
        defaultTargets = ArrayUtils.listOf(new ApplicabilityType[] { ApplicabilityType.FIELD, ApplicabilityType.METHOD_RETURN_TYPE, ApplicabilityType.VALUE_PARAMETER, ApplicabilityType.TYPE_PARAMETER_BOUNDS, ApplicabilityType.TYPE_USE });
        parameterTargets = CloseUtils.listOf(ApplicabilityType.VALUE_PARAMETER);
        // Both NOT_NULL entries pass an explicit false as the third DefaultQualifiers argument,
        // while the FORCE_FLEXIBILITY entry uses the two-argument form.
        strictNullabilityMap = MapFactory.mapOf(new CurrencyEntry<HierarchyNode, DefaultQualifiers>(NullabilityAnnotationNames.nullMarkedPrimary, new DefaultQualifiers(new NullabilityInfo(NullabilityLevel.NOT_NULL), NullabilityAnnotations.defaultTargets, false)), new CurrencyEntry<HierarchyNode, DefaultQualifiers>(NullabilityAnnotationNames.nullMarkedSecondary, new DefaultQualifiers(new NullabilityInfo(NullabilityLevel.NOT_NULL), NullabilityAnnotations.defaultTargets, false)), new CurrencyEntry<HierarchyNode, DefaultQualifiers>(NullabilityAnnotationNames.nullUnmarked, new DefaultQualifiers(new NullabilityInfo(NullabilityLevel.FORCE_FLEXIBILITY), NullabilityAnnotations.defaultTargets)));
        // Copying into a new LinkedHashMap keeps the strict entries first in insertion order. The
        // putAll below then changes only the copy, not strictNullabilityMap.
        combinedNullabilityMap = new LinkedHashMap<HierarchyNode, DefaultQualifiers>(NullabilityAnnotations.strictNullabilityMap);
        combinedNullabilityMap.putAll(MapFactory.mapOf(new CurrencyEntry<HierarchyNode, DefaultQualifiers>(NullabilityAnnotationNames.parametersNonNullByDefault, new DefaultQualifiers(new NullabilityInfo(NullabilityLevel.NOT_NULL), NullabilityAnnotations.parameterTargets)), new CurrencyEntry<HierarchyNode, DefaultQualifiers>(NullabilityAnnotationNames.parametersNullableByDefault, new DefaultQualifiers(new NullabilityInfo(NullabilityLevel.NULLABLE), NullabilityAnnotations.parameterTargets))));
    }
}
