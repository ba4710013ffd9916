/*
 * Reads characters from a Reader into a circular buffer and records each character's line and
 * column in parallel arrays. readChar either replays characters pushed back by backup or advances
 * bufpos, calling FillBuff when it passes the data read so far. BeginToken marks tokenBegin, and
 * GetImage and the position getters then read the span from tokenBegin to bufpos. FillBuff reuses
 * the front of the buffer or calls ExpandBuff so that the current token's characters are not
 * overwritten.
 */
package com.cyvatro.android.rtf.parser;

import java.io.IOException;
import java.io.Reader;

public class SimpleCharStream
{
  /**
   * Exclusive upper bound of the region FillBuff may read into; after wrapping it is kept at or
   * below tokenBegin so the current token survives.
   */
  public int available;
  public int[] bufcolumn;
  public char[] buffer;
  public int[] bufline;
  public int bufpos = -1;
  public int bufsize;
  public int column;
  /**
   * Number of pushed-back characters that readChar returns before it reads new input.
   */
  public int inBuf = 0;
  public Reader inputStream;
  public int line;
  public int maxNextCharInd = 0;
  public boolean prevCharIsCR = false;
  public boolean prevCharIsLF = false;
  public int tabSize = 8;
  public int tokenBegin;
  public boolean trackLineColumn = true;
  
  public SimpleCharStream(Reader reader, int startLine, int startColumn)
  {
    this(reader, startLine, startColumn, 4096);
  }
  
  public SimpleCharStream(Reader reader, int startLine, int startColumn, int bufferSize)
  {
    this.inputStream = reader;
    this.line = startLine;
    // Starts one lower because UpdateLineColumn increments before recording, so the first
    // character gets startColumn.
    this.column = (startColumn - 1);
    this.bufsize = bufferSize;
    this.available = bufferSize;
    this.buffer = new char[bufferSize];
    this.bufline = new int[bufferSize];
    this.bufcolumn = new int[bufferSize];
  }
  
  /**
   * Grows all three arrays by 2048 and moves the current token to index 0. Wrapped example: with
   * bufsize 4096, tokenBegin 4000 and bufpos 50, it copies 96 and then 50 characters, leaving
   * bufpos 146 and tokenBegin 0.
   */
  public void ExpandBuff(boolean wrapAround)
  {
    char[] newBuffer = new char[this.bufsize + 2048];
    int[] newBufline = new int[this.bufsize + 2048];
    int[] newBufcolumn = new int[this.bufsize + 2048];
    try
    {
      if (wrapAround)
      {
        System.arraycopy(this.buffer, this.tokenBegin, newBuffer, 0, this.bufsize - this.tokenBegin);
        System.arraycopy(this.buffer, 0, newBuffer, this.bufsize - this.tokenBegin, this.bufpos);
        this.buffer = newBuffer;
        System.arraycopy(this.bufline, this.tokenBegin, newBufline, 0, this.bufsize - this.tokenBegin);
        System.arraycopy(this.bufline, 0, newBufline, this.bufsize - this.tokenBegin, this.bufpos);
        this.bufline = newBufline;
        System.arraycopy(this.bufcolumn, this.tokenBegin, newBufcolumn, 0, this.bufsize - this.tokenBegin);
        System.arraycopy(this.bufcolumn, 0, newBufcolumn, this.bufsize - this.tokenBegin, this.bufpos);
        this.bufcolumn = newBufcolumn;
        this.bufpos += this.bufsize - this.tokenBegin;
        this.maxNextCharInd = this.bufpos;
      }
      else
      {
        System.arraycopy(this.buffer, this.tokenBegin, newBuffer, 0, this.bufsize - this.tokenBegin);
        this.buffer = newBuffer;
        System.arraycopy(this.bufline, this.tokenBegin, newBufline, 0, this.bufsize - this.tokenBegin);
        this.bufline = newBufline;
        System.arraycopy(this.bufcolumn, this.tokenBegin, newBufcolumn, 0, this.bufsize - this.tokenBegin);
        this.bufcolumn = newBufcolumn;
        this.bufpos -= this.tokenBegin;
        this.maxNextCharInd = this.bufpos;
      }
    }
    catch (Throwable t)
    {
      throw new Error(t.getMessage());
    }
    this.available = (this.bufsize + 2048);
    this.bufsize += 2048;
    this.tokenBegin = 0;
  }
  
  public void FillBuff()
    throws IOException
  {
    if (this.maxNextCharInd == this.available) {
      if (this.available == this.bufsize)
      {
        // The buffer is read up to its end. If more than 2048 slots are free before the token,
        // reading restarts at 0 but only up to tokenBegin; with no token started (tokenBegin -1)
        // it restarts freely; otherwise the buffer grows.
        if (this.tokenBegin > 2048)
        {
          this.maxNextCharInd = 0;
          this.bufpos = 0;
          this.available = this.tokenBegin;
        }
        else if (this.tokenBegin < 0)
        {
          this.maxNextCharInd = 0;
          this.bufpos = 0;
        }
        else
        {
          ExpandBuff(false);
        }
      }
      else if (this.available > this.tokenBegin)
      {
        this.available = this.bufsize;
      }
      else if (this.tokenBegin - this.available < 2048)
      {
        ExpandBuff(true);
      }
      else
      {
        this.available = this.tokenBegin;
      }
    }
    try
    {
      int read = this.inputStream.read(this.buffer, this.maxNextCharInd, this.available - this.maxNextCharInd);
      // End of input is turned into an IOException so that the catch below handles it.
      if (read == -1)
      {
        this.inputStream.close();
        throw new IOException();
      }
      this.maxNextCharInd += read;
    }
    catch (IOException e)
    {
      // Undoes readChar's advance; backup(0) only wraps a bufpos of -1 round to bufsize - 1. A
      // BeginToken in progress gets its tokenBegin set so it is not left at -1.
      this.bufpos -= 1;
      backup(0);
      if (this.tokenBegin == -1) {
        this.tokenBegin = this.bufpos;
      }
      throw e;
    }
  }
  
  public char BeginToken()
    throws IOException
  {
    // A value of -1 tells FillBuff that no token needs preserving while the first character is
    // read.
    this.tokenBegin = -1;
    char c = readChar();
    this.tokenBegin = this.bufpos;
    return c;
  }
  
  public void UpdateLineColumn(char c)
  {
    this.column += 1;
    // A line change is applied on the character after a newline, so the newline itself keeps its
    // line, and CR followed by LF counts as a single break.
    if (this.prevCharIsLF)
    {
      this.prevCharIsLF = false;
      this.column = 1;
      this.line += 1;
    }
    else if (this.prevCharIsCR)
    {
      this.prevCharIsCR = false;
      if (c == '\n')
      {
        this.prevCharIsLF = true;
      }
      else
      {
        this.column = 1;
        this.line += 1;
      }
    }
    switch (c)
    {
    case '\r':
      this.prevCharIsCR = true;
      break;
    case '\n':
      this.prevCharIsLF = true;
      break;
    case '\t':
      // advance to the next tab stop
      this.column -= 1;
      // Example: at column 2 the increment gives 3, the tab step sets 2, and then 2 + (8 - 2) = 8.
      this.column += this.tabSize - this.column % this.tabSize;
      break;
    default:
      break;
    }
    this.bufline[this.bufpos] = this.line;
    this.bufcolumn[this.bufpos] = this.column;
  }
  
  /**
   * Steps bufpos back by amount, wrapping round below 0, and queues those characters for replay.
   */
  public void backup(int amount)
  {
    this.inBuf += amount;
    this.bufpos -= amount;
    if (this.bufpos < 0) {
      this.bufpos += this.bufsize;
    }
  }
  
  public String GetImage()
  {
    if (this.bufpos >= this.tokenBegin) {
      return new String(this.buffer, this.tokenBegin, this.bufpos - this.tokenBegin + 1);
    }
    // The token wraps past the buffer end, so its tail part is joined with the part at the start.
    return new String(this.buffer, this.tokenBegin, this.bufsize - this.tokenBegin) + new String(this.buffer, 0, this.bufpos + 1);
  }
  
  public int getBeginColumn()
  {
    return this.bufcolumn[this.tokenBegin];
  }
  
  public int getBeginLine()
  {
    return this.bufline[this.tokenBegin];
  }
  
  public int getEndColumn()
  {
    return this.bufcolumn[this.bufpos];
  }
  
  public int getEndLine()
  {
    return this.bufline[this.bufpos];
  }
  
  public char readChar()
    throws IOException
  {
    if (this.inBuf > 0)
    {
      this.inBuf -= 1;
      this.bufpos += 1;
      if (this.bufpos == this.bufsize) {
        this.bufpos = 0;
      }
      return this.buffer[this.bufpos];
    }
    this.bufpos += 1;
    if (this.bufpos >= this.maxNextCharInd) {
      FillBuff();
    }
    char c = this.buffer[this.bufpos];
    UpdateLineColumn(c);
    return c;
  }
}
