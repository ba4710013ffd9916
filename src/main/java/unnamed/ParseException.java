package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Exception describing a parse error.
 */
public final class ParseException extends Exception {

  /**
   * The last token consumed; the token following it is the one reported
   * as encountered.
   */
  public Token currentToken;

  /**
   * Each entry is a sequence of token kinds that was expected at this
   * point of the parse.
   */
  public int[][] expectedTokenSequences;

  /**
   * Printable images of the token kinds, indexed by kind.
   */
  public String[] tokenImage;

  /** The end of line string for this machine. */
  public String lineSeparator;

  /**
   * Whether getMessage builds the detailed message from the fields above.
   */
  public boolean specialConstructor;

  /**
   * Builds a message naming the encountered tokens, their position and the
   * expected token sequences, or returns the plain message.
   */
  @Override
  public final String getMessage() {
    // The fields are read into locals once; the detailed path below needs tokenImage, currentToken
    // and expectedTokenSequences all non-null.
    String[] tokenImage = this.tokenImage;
    Token currentToken = this.currentToken;
    int[][] expectedTokenSequences = this.expectedTokenSequences;
    String lineSeparator = this.lineSeparator;
    // Both shown constructors leave this false, so the detailed message appears only after a
    // caller sets specialConstructor and the public fields.
    if (!specialConstructor) {
      return super.getMessage();
    }
    StringBuffer expected = new StringBuffer();
    // maxSize is the longest expected sequence and caps how many encountered tokens are echoed:
    // with sequences of lengths 1 and 3, up to 3 tokens follow currentToken.
    int maxSize = 0;
    for (int i = 0; i < expectedTokenSequences.length; i++) {
      if (maxSize < expectedTokenSequences[i].length) {
        maxSize = expectedTokenSequences[i].length;
      }
      for (int j = 0; j < expectedTokenSequences[i].length; j++) {
        expected.append(tokenImage[expectedTokenSequences[i][j]]).append(" ");
      }
      // Each sequence must be non-empty, or index length - 1 is out of bounds. "..." marks a
      // sequence whose last kind is not 0.
      if (expectedTokenSequences[i][expectedTokenSequences[i].length - 1] != 0) {
        expected.append("...");
      }
      expected.append(lineSeparator).append("    ");
    }
    String retval = "Encountered \"";
    // currentToken.next must exist; it is the first token reported and also supplies the line and
    // column.
    Token tok = currentToken.next;
    for (int i = 0; i < maxSize; i++) {
      if (i != 0) retval = retval + " ";
      // A kind 0 token prints tokenImage[0] instead of its own image and ends the echo.
      if (tok.kind == 0) {
        retval = retval + tokenImage[0];
        break;
      }
      // Escape characters that cannot stand as they are in a string literal
      String image = tok.image;
      StringBuffer escaped = new StringBuffer();
      for (int j = 0; j < image.length(); j++) {
        char ch = image.charAt(j);
        switch (ch) {
          // NUL characters are dropped rather than escaped.
          case 0:
            break;
          case '\b':
            escaped.append("\\b");
            break;
          case '\t':
            escaped.append("\\t");
            break;
          case '\n':
            escaped.append("\\n");
            break;
          case '\f':
            escaped.append("\\f");
            break;
          case '\r':
            escaped.append("\\r");
            break;
          case '\"':
            escaped.append("\\\"");
            break;
          case '\'':
            escaped.append("\\'");
            break;
          case '\\':
            escaped.append("\\\\");
            break;
          default:
            if (ch < 0x20 || ch > 0x7e) {
              String hex = "0000" + Integer.toString(ch, 16);
              escaped.append("\\u" + hex.substring(hex.length() - 4));
            } else {
              escaped.append(ch);
            }
            break;
        }
      }
      retval += escaped.toString();
      tok = tok.next;
    }
    retval += "\" at line " + currentToken.next.beginLine + ", column " + currentToken.next.beginColumn;
    retval += "." + lineSeparator;
    // The wording is singular only when exactly one sequence is expected.
    if (expectedTokenSequences.length == 1) {
      retval += "Was expecting:" + lineSeparator + "    ";
    } else {
      retval += "Was expecting one of:" + lineSeparator + "    ";
    }
    retval += expected.toString();
    return retval;
  }

  /** Constructor with message. */
  public ParseException(String message) {
    super(message);
  }

  /** Constructor with message and cause. */
  public ParseException(String str, UnsupportedEncodingException e) {
    super(str, e);
    lineSeparator = System.getProperty("line.separator", "\n");
    specialConstructor = false;
  }

  public ParseException() {
    lineSeparator = System.getProperty("line.separator", "\n");
    specialConstructor = false;
  }
}
