/*
 * Immutable named version made of major, minor and patch numbers.
 */
package unnamed;

public final class VersionInfo {
    public final String name;
    public final int major;
    public final int minor;
    public final int patch;

    public VersionInfo(String name, int major, int minor, int patch){
        this.name = name;
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public VersionInfo(String name, int major, int minor){
        this.name = name;
        this.major = major;
        this.minor = minor;
        // With no patch given, -1 marks the patch as absent.
        this.patch = -1;
    }
}
