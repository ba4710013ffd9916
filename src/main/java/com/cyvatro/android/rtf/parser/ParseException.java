/*
 * Reports a parse failure and builds its message. The message-based constructors keep the given
 * text and optional cause, and getMessage returns that text unchanged. The token-based constructor
 * sets specialConstructor and stores the last consumed token, the expected token-kind sequences
 * and the kind-to-image table. From these, getMessage composes the tokens found, their position
 * and every expected sequence, using add_escapes to make token text printable.
 */
package com.cyvatro.android.rtf.parser;

public class ParseException
  extends Exception
{
  public Token currentToken;
  /**
   * Each row is one sequence of token kinds, used as indexes into tokenImage.
   */
  public int[][] expectedTokenSequences;
  public String eol = System.getProperty("line.separator", "\n");
  public boolean specialConstructor;
  public String[] tokenImage;
  
  public ParseException()
  {
    specialConstructor = false;
  }
  
  public ParseException(String message)
  {
    this(message, null);
  }
  
  public ParseException(String message, Throwable cause)
  {
    super(message, cause);
    specialConstructor = false;
  }
  
  public ParseException(Token currentToken, int[][] expectedTokenSequences, String[] tokenImage)
  {
    super("");
    specialConstructor = true;
    this.currentToken = currentToken;
    this.expectedTokenSequences = expectedTokenSequences;
    this.tokenImage = tokenImage;
  }
  
  public String add_escapes(String str)
  {
    StringBuffer buffer = new StringBuffer();
    int i = 0;
    while (i < str.length())
    {
      char ch = str.charAt(i);
      if (ch == 0)
      {
        // null characters are dropped
      }
      else if (ch == '\b')
      {
        buffer.append("\\b");
      }
      else if (ch == '\t')
      {
        buffer.append("\\t");
      }
      else if (ch == '\n')
      {
        buffer.append("\\n");
      }
      else if (ch == '\f')
      {
        buffer.append("\\f");
      }
      else if (ch == '\r')
      {
        buffer.append("\\r");
      }
      else if (ch == '"')
      {
        buffer.append("\\\"");
      }
      else if (ch == '\'')
      {
        buffer.append("\\'");
      }
      else if (ch == '\\')
      {
        buffer.append("\\\\");
      }
      else
      {
        ch = str.charAt(i);
        if ((ch >= ' ') && (ch <= '~'))
        {
          buffer.append(ch);
        }
        else
        {
          // Padding and then keeping the last four digits fixes the width: 0x1 gives "00001",
          // which is trimmed to "0001".
          String hex = "0000" + Integer.toString(ch, 16);
          buffer.append("\\u" + hex.substring(hex.length() - 4));
        }
      }
      i += 1;
    }
    return buffer.toString();
  }
  
  @Override
  public String getMessage()
  {
    if (!specialConstructor) {
      return super.getMessage();
    }
    StringBuffer expected = new StringBuffer();
    // maxSize becomes the length of the longest expected row, and that many found tokens are
    // echoed; rows {4} and {6, 9} give 2.
    int maxSize = 0;
    int i = 0;
    while (i < expectedTokenSequences.length)
    {
      if (maxSize < expectedTokenSequences[i].length) {
        maxSize = expectedTokenSequences[i].length;
      }
      int k = 0;
      while (k < expectedTokenSequences[i].length)
      {
        expected.append(tokenImage[expectedTokenSequences[i][k]]).append(" ");
        k += 1;
      }
      if (expectedTokenSequences[i][(expectedTokenSequences[i].length - 1)] != 0) {
        expected.append("...");
      }
      expected.append(eol).append("    ");
      i += 1;
    }
    Token next = currentToken.next;
    String result = "Encountered \"";
    int k = 0;
    while (k < maxSize)
    {
      if (k != 0) {
        result = result + " ";
      }
      // A kind-0 token ends the echo early, and tokenImage[0] is printed in place of its own text.
      if (next.kind == 0)
      {
        result = result + tokenImage[0];
        break;
      }
      result = result + add_escapes(next.image);
      next = next.next;
      k += 1;
    }
    // The reported position is that of currentToken.next, the first echoed token, not that of
    // currentToken.
    result = result + "\" at line " + currentToken.next.beginLine + ", column " + currentToken.next.beginColumn;
    result = result + "." + eol;
    if (expectedTokenSequences.length == 1) {
      result = result + "Was expecting:" + eol + "    ";
    } else {
      result = result + "Was expecting one of:" + eol + "    ";
    }
    return result + expected.toString();
  }
}
