/*
 * Computes the running Java major version once, into a static constant, from the java.version
 * system property. It tries the dotted parser first, then the leading-digits parser.
 */
package unnamed;

public abstract class JavaVersion {
  public static final int MAJOR_VERSION = getMajorJavaVersion();

  private static int getMajorJavaVersion() {
    String version = System.getProperty("java.version");
    int dotVersion = parseDotSeparatedVersion(version);
    if (dotVersion != -1) {
      return dotVersion;
    }

    int simpleVersion = parseSimpleVersion(version);
    // Fall back to 6 when no version number can be read
    return simpleVersion == -1 ? 6 : simpleVersion;
  }

  private static int parseDotSeparatedVersion(String version) {
    int result;

    try {
      String[] parts = version.split("[._]", 3);
      result = Integer.parseInt(parts[0]);
      // "1.8.0_292" splits into 1, 8 and 0_292, so the old-style 1 prefix gives way to 8; "17.0.2"
      // gives 17 directly.
      if (result == 1 && parts.length > 1) {
        result = Integer.parseInt(parts[1]);
      }
    } catch (NumberFormatException e) {
      result = -1;
    }

    return result;
  }

  /**
   * Handles strings like "17-ea", which the dotted parser rejects: the leading digits give 17.
   */
  private static int parseSimpleVersion(String version) {
    int result = -1;

    try {
      StringBuilder builder = new StringBuilder();

      for(int i = 0; i < version.length(); ++i) {
        char c = version.charAt(i);
        if (!Character.isDigit(c)) {
          break;
        }

        builder.append(c);
      }

      // If the first character is not a digit, the builder stays empty and parseInt throws, which
      // leaves the result at -1.
      result = Integer.parseInt(builder.toString());
    } catch (NumberFormatException e) {
    }

    return result;
  }
}
