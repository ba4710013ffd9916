/*
 * Replaces URLs and email addresses inside log messages with versions whose host or domain is
 * swapped for a hash code. anonymize scans the message with one combined pattern and sends each
 * match to anonymizeUrl or anonymizeEmail, depending on which capture group matched.
 */
package com.cyvatro.android.logging;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Anonymizer {

  public Pattern piiPatterns = Pattern.compile(
          "(\\b((http|https)://)[-_A-Za-z0-9]+(\\.[_A-Za-z0-9]+)+([^\\s]+)\\b)" +   // URLs
                  "|(\\b[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}\\b)",  // Emails
          Pattern.CASE_INSENSITIVE
  );

  public static String anonymizeUrl(String url) {
    try {
      URI uri = new URI(url);
      String host = uri.getHost() != null ? uri.getHost() : uri.getAuthority();
      String hashedHost = "host-" + (host == null ? 0 : host.hashCode());
      URI anonymizedUri = new URI(uri.getScheme(), hashedHost, uri.getPath(), uri.getQuery(), uri.getFragment());
      return anonymizedUri.toString();
    } catch (URISyntaxException e) {
      return url;
    }
  }

  public static String anonymizeEmail(String email) {
    String[] parts = email.split("@");
    // An address with no '@' or with several of them splits into some other number of parts and
    // passes through unchanged.
    if (parts.length == 2) {
      String hashedDomain = "email-" + parts[1].hashCode();
      return parts[0] + "@" + hashedDomain;
    }
    return email;
  }

  public String anonymize(String message) {
    Matcher matcher = piiPatterns.matcher(message);
    StringBuffer sb = new StringBuffer();
    while (matcher.find()) {
      // Group 1 wraps the whole URL alternative and group 6 the email alternative, while groups 2
      // to 5 are nested inside the URL part.
      if (matcher.group(1) != null) {
        // URL paths may contain '$' or '\', which appendReplacement would interpret
        matcher.appendReplacement(sb, Matcher.quoteReplacement(anonymizeUrl(matcher.group())));
      } else if (matcher.group(6) != null) {
        matcher.appendReplacement(sb, anonymizeEmail(matcher.group()));
      }
    }
    matcher.appendTail(sb);
    return sb.toString();
  }
}
