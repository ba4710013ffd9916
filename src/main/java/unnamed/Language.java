package unnamed;

/**
 * Programming language.
 */
public enum Language {
    /**
     * Represents the Java Language
     */
    JAVA,
    /**
     * Represents the Kotlin Language
     */
    KOTLIN;

    /**
     * Enum constructors are implicitly private, and this one keeps no state.
     */
    Language() {
    }
}
