/*
 * Immutable value holding a nullability report level used before a language version, that version,
 * and the level used after it, with equals, hashCode and toString over all three.
 */
package unnamed;

public final class JavaNullabilityStatus {
    public final NullabilityReportLevel reportLevelBefore;
    public final LanguageVersion sinceVersion;
    public final NullabilityReportLevel reportLevelAfter;

    public JavaNullabilityStatus(NullabilityReportLevel reportLevelBefore, LanguageVersion sinceVersion, NullabilityReportLevel reportLevelAfter) {
        this.reportLevelBefore = reportLevelBefore;
        this.sinceVersion = sinceVersion;
        this.reportLevelAfter = reportLevelAfter;
    }

    public static final JavaNullabilityStatus DEFAULT;

    // When bit 2 of the flags is set, the since-version defaults to 1.0.0.
    public JavaNullabilityStatus(NullabilityReportLevel reportLevel, int flags) {
        // Both report levels take the same value.
        this(reportLevel, (flags & 2) != 0 ? new LanguageVersion(1, 0, 0) : null, reportLevel);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JavaNullabilityStatus)) {
            return false;
        }
        JavaNullabilityStatus javaNullabilityStatus = (JavaNullabilityStatus) obj;
        // Report levels are compared by reference; the version is compared through
        // Equality.areEqual.
        if (this.reportLevelBefore != javaNullabilityStatus.reportLevelBefore) {
            return false;
        }
        if (!Equality.areEqual(this.sinceVersion, javaNullabilityStatus.sinceVersion)) {
            return false;
        }
        return this.reportLevelAfter == javaNullabilityStatus.reportLevelAfter;
    }

    @Override
    public final int hashCode() {
        // Computes (before·31 + version)·31 + after, where version is the LanguageVersion's
        // version field, or 0 when there is none.
        int hashCode = this.reportLevelBefore.hashCode() * 31;
        LanguageVersion version = this.sinceVersion;
        return this.reportLevelAfter.hashCode() + ((hashCode + (version == null ? 0 : version.version)) * 31);
    }

    @Override
    public final String toString() {
        return "JavaNullabilityAnnotationsStatus(reportLevelBefore=" + this.reportLevelBefore + ", sinceVersion=" + this.sinceVersion + ", reportLevelAfter=" + this.reportLevelAfter + ')';
    }

    static {
        NullabilityReportLevel strict = NullabilityReportLevel.STRICT;
        // Strict on both sides; flags 6 has bit 2 set (6 & 2 = 2), so the since-version is 1.0.0.
        DEFAULT = new JavaNullabilityStatus(strict, 6);
    }
}
