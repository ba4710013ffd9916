/*
 * Receives RTF parse events: document start and end, group open and close, control words with a
 * numeric parameter, control symbols, styled text and the style list. getNextOutputStream lets the
 * client supply an output stream for a given context.
 */
package com.cyvatro.android.rtf.parser;

import java.io.OutputStream;
import java.util.List;

public abstract interface RTFParserDelegate
{
  public abstract void closeGroup(int context);
  
  public abstract void controlSymbol(String symbol, int context);
  
  public abstract void controlWord(String word, long parameter, int context);
  
  public abstract void endDocument();
  
  public abstract OutputStream getNextOutputStream(int context);
  
  public abstract void openGroup(int context);
  
  public abstract void startDocument();
  
  public abstract void styleList(List styles);
  
  public abstract void text(String text, String style, int context);
}
