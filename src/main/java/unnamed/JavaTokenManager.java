/*
 * Turns a character stream into tokens through TokenSource.nextToken, using four lexical states
 * held in lexState, which starts at 3. For each token, nextToken reads one character and
 * dispatches on lexState. Single characters and backslash escapes are accepted directly through
 * acceptAtPos. Fixed character sequences are followed by the literalDfa chain, which carries the
 * still-possible kinds as bits. Everything else goes to one of the moveNfaState methods, which
 * walk a small state machine using stateSet, rounds and round. Each of these matchers reports the
 * longest match it found through matchedKind and matchedPos and returns how many characters it
 * read. nextToken then backs the stream up to the end of that match, uses validKindMask,
 * skipKindMask and nextLexState to decide whether to return, skip or extend the token, and
 * switches state. The matchers share currentChar and these fields, so they are meant to be driven
 * only from nextToken, one call at a time.
 */
package unnamed;

import java.io.IOException;

/**
 * Callers get tokens only through nextToken; all the other public methods are steps inside it that
 * rely on the fields it prepares.
 */
public final class JavaTokenManager implements TokenSource
{
  /**
   * Write index into stateSet for successor states in the current matcher run; the NFA loops also
   * swap it between the two halves of stateSet.
   */
  public int newStateCount;
  /**
   * Incremented once per character in the NFA loops; addState compares it with rounds so that a
   * state is queued at most once per character.
   */
  public int round;
  /**
   * Zero-based offset, from the token start, of the last character of the best match so far.
   */
  public int matchedPos;
  /**
   * Integer.MAX_VALUE means nothing has matched yet; checks like "kind > 21" let the smaller kind
   * win when several accept at the same position.
   */
  public int matchedKind;

  /**
   * Holds two halves of three entries each: the states being read for the current character and
   * the successors queued for the next one.
   */
  public final int[] stateSet;
  /**
   * rounds[p] is the round in which state p was last queued; addState only indexes it for states 1
   * and 2, so three slots suffice.
   */
  public final int[] rounds;

  /**
   * Source of characters and positions; the catch blocks throughout treat an IOException from
   * readChar as end of input.
   */
  public final CharStream charStream;

  /**
   * Last character read, shared by all matchers; each one leaves it holding the character after
   * the last one it consumed.
   */
  public char currentChar;
  /**
   * Cleared at the start of every token; for kinds 9 to 19, nextToken appends the literal escape
   * text here.
   */
  public final StringBuilder imageBuffer;
  /**
   * Points at imageBuffer; the escape-handling cases in nextToken write through this reference.
   */
  public StringBuilder activeBuffer;
  /**
   * State 3 skips leading control characters before matching, so the first token begins with
   * whitespace skipped.
   */
  public int lexState = 3;

  {
    // One slot per NFA state that goes through addState.
    rounds = new int[3];
    // Six slots give two halves of up to three states; moveNfaState3 uses halves of three, the
    // others use smaller ones.
    stateSet = new int[6];
    imageBuffer = new StringBuilder();
    activeBuffer = imageBuffer;
  }

  public JavaTokenManager(final CharStream stream)
  {
    this.charStream = stream;
  }

  /**
   * Called when round would reach Integer.MAX_VALUE, so the counter wraps without ever equalling a
   * stale entry in rounds.
   */
  public final void resetRounds()
  {
    // After reset, every rounds entry is MIN_VALUE and round is MIN_VALUE + 1, so no state counts
    // as queued in the fresh round.
    round = Integer.MIN_VALUE + 1;
    for (int i = 3; i-- > 0; )
      rounds[i] = Integer.MIN_VALUE;
  }

  /**
   * Returns the next token, skipping skip kinds and joining extend kinds into one token. At end of
   * input it returns a kind 0 token, and it throws TokenMgrError when no kind matches.
   */
  public final Token nextToken()
  {
    Token matchedToken;
    // Number of characters the last matcher read from the token start; nextToken uses it to back
    // up unread lookahead.
    int curPos = 0;
    // A continue on this label starts a fresh token, with a new start mark and a cleared buffer;
    // the skip branch and end of input during whitespace skipping use it.
    EOFLoop:
    for (; ; )
    {
      try
      {
        // markPos is cleared during the read and then set to the new character's buffer position,
        // so it marks where this token begins; fillToken reads the begin line and column from it.
        charStream.markPos = -1;
        currentChar = charStream.readChar();
        charStream.markPos = charStream.bufpos;
      }
      catch (final IOException e)
      {
        // With no character left before a token starts, kind 0 is produced; literalImages[0] is
        // "", so the token's image is empty.
        this.matchedKind = 0;
        this.matchedPos = -1;
        return fillToken();
      }
      // Each new token starts with an empty image buffer.
      this.activeBuffer = this.imageBuffer;
      activeBuffer.setLength(0);
      for (; ; )
      {
        // The inner loop repeats without re-marking the token start when an extend kind changes
        // lexState, so the next state keeps building the same token.
        switch (this.lexState)
        {
          // State 0 accepts whitespace and braces as single characters, handles backslash escapes,
          // and sends every other character to moveNfaState0.
          case 0:
            // Cleared before every attempt so that a leftover match from an earlier token or state
            // cannot be reused.
            this.matchedKind = Integer.MAX_VALUE;
            this.matchedPos = 0;
            switch (currentChar)
            {
              case '\n':
                curPos = acceptAtPos(0, 25);
                break;
              case '\t':
                curPos = acceptAtPos(0, 27);
                break;
              case 0:
                curPos = acceptAtPos(0, 28);
                break;
              case '\r':
                curPos = acceptAtPos(0, 26);
                break;
              case ' ':
                curPos = acceptAtPos(0, 24);
                break;
              case '{':
                curPos = acceptAtPos(0, 7);
                break;
              case '\\':
                // A lone backslash is recorded as kind 1 at position 0 first, so it still matches
                // when the next character starts no longer escape.
                this.matchedKind = 1;
                try
                {
                  currentChar = charStream.readChar();
                }
                catch (final IOException e)
                {
                  // End of input right after the backslash leaves one character consumed, with
                  // kind 1 already recorded.
                  curPos = 1;
                  break;
                }
                switch (currentChar)
                {
                  case '\n':
                    // Two-character escapes are complete at position 1, so acceptAtPos returns 2
                    // and nothing more is read.
                    curPos = acceptAtPos(1, 12);
                    break;
                  case '}':
                    curPos = acceptAtPos(1, 18);
                    break;
                  case '\r':
                    curPos = acceptAtPos(1, 13);
                    break;
                  case '\'':
                    curPos = acceptAtPos(1, 2);
                    break;
                  case '{':
                    curPos = acceptAtPos(1, 17);
                    break;
                  case '\\':
                    curPos = acceptAtPos(1, 19);
                    break;
                  default:
                    // Start state -1 matches no NFA case, so the loop ends at once and returns 2.
                    // nextToken then backs up one character and keeps kind 1 for the backslash
                    // alone.
                    curPos = moveNfaState0(-1, 1);
                    break;
                }
                break;
              case '}':
                curPos = acceptAtPos(0, 8);
                break;
              default:
                // Any other first character is tried against the state 0 machine from position 0.
                curPos = moveNfaState0(0, 0);
                break;
            }
            // Catch-all: if nothing matched, the first character alone becomes kind 74, and
            // nextLexState[74] moves to state 3. A real match at position 0 keeps its own kind,
            // since all kinds are at most 74.
            if (this.matchedPos == 0 && this.matchedKind > 74)
              this.matchedKind = 74;
            break;
          // State 1 handles whitespace and braces singly. Letters that begin fixed sequences go to
          // literalDfa0 with their candidate kinds as bits. Anything else goes to moveNfaState1.
          case 1:
            this.matchedKind = Integer.MAX_VALUE;
            this.matchedPos = 0;
            switch (currentChar)
            {
              case 0:
                curPos = acceptAtPos(0, 28);
                break;
              case '\t':
                curPos = acceptAtPos(0, 27);
                break;
              case '\n':
                curPos = acceptAtPos(0, 25);
                break;
              case '\r':
                curPos = acceptAtPos(0, 26);
                break;
              case ' ':
                curPos = acceptAtPos(0, 24);
                break;
              case '\\':
                // Kind 1 is recorded first so that a lone backslash still matches when literalDfa0
                // finds no two-character escape.
                this.matchedKind = 1;
                curPos = literalDfa0(929796L, 0L);
                break;
              case 'a':
                curPos = literalDfa0(6597069766656L, 0L);
                break;
              case 'b':
                curPos = literalDfa0(Long.MIN_VALUE, 64L);
                break;
              case 'c':
                curPos = literalDfa0(2251816993554432L, 0L);
                break;
              case 'd':
                curPos = literalDfa0(8796093022208L, 0L);
                break;
              case 'e':
                curPos = literalDfa0(4323455642275676160L, 0L);
                break;
              case 'f':
                // A lone 'f' is already a complete match of kind 33, which longer matches from
                // literalDfa0 may replace.
                this.matchedKind = 33;
                curPos = literalDfa0(1249079568891904L, 0L);
                break;
              case 'i':
                curPos = literalDfa0(140737488355328L, 0L);
                break;
              case 'l':
                curPos = literalDfa0(9007200328482816L, 21L);
                break;
              case 'm':
                curPos = literalDfa0(549755813888L, 0L);
                break;
              case 'p':
                curPos = literalDfa0(5067031153999872L, 0L);
                break;
              case 'q':
                curPos = literalDfa0(4611686018427387904L, 0L);
                break;
              case 'r':
                curPos = literalDfa0(282574488338432L, 42L);
                break;
              case 's':
                curPos = literalDfa0(18014398509481984L, 0L);
                break;
              case 't':
                curPos = literalDfa0(36028797018963968L, 0L);
                break;
              case 'u':
                // As with 'f', a lone 'u' is kept as kind 31 unless a longer match replaces it.
                this.matchedKind = 31;
                curPos = literalDfa0(4294967296L, 0L);
                break;
              case 'z':
                curPos = literalDfa0(216172782113783808L, 0L);
                break;
              case '{':
                curPos = acceptAtPos(0, 7);
                break;
              case '}':
                curPos = acceptAtPos(0, 8);
                break;
              default:
                // Characters that start no fixed sequence go straight to the state 1 machine from
                // its only state.
                curPos = moveNfaState1(0, 0);
                break;
            }
            if (this.matchedPos == 0 && this.matchedKind > 74)
              this.matchedKind = 74;
            break;
          // State 2 recognises only backslash escapes and braces, with moveNfaState2 for the rest.
          // Unlike states 0 and 1 it has no catch-all kind, so an unmatched character reaches the
          // lexical error.
          case 2:
            this.matchedKind = Integer.MAX_VALUE;
            this.matchedPos = 0;
            switch (currentChar)
            {
              case '\\':
                this.matchedKind = 1;
                try
                {
                  currentChar = charStream.readChar();
                }
                catch (final IOException e)
                {
                  curPos = 1;
                  break;
                }
                switch (currentChar)
                {
                  case '\n':
                    curPos = acceptAtPos(1, 12);
                    break;
                  case '}':
                    curPos = acceptAtPos(1, 18);
                    break;
                  case '\r':
                    curPos = acceptAtPos(1, 13);
                    break;
                  case '\'':
                    curPos = acceptAtPos(1, 2);
                    break;
                  case '{':
                    curPos = acceptAtPos(1, 17);
                    break;
                  case '\\':
                    curPos = acceptAtPos(1, 19);
                    break;
                  default:
                    // As in state 0, start state -1 makes the machine end immediately, so only the
                    // backslash is kept as kind 1.
                    curPos = moveNfaState2(-1, 1);
                    break;
                }
                break;
              case '}':
                curPos = acceptAtPos(0, 8);
                break;
              case '{':
                curPos = acceptAtPos(0, 7);
                break;
              default:
                curPos = moveNfaState2(0, 0);
                break;
            }
            break;
          // State 3 is the initial state; it drops the listed control characters before marking
          // the token start, then matches escapes, braces and moveNfaState3.
          case 3:
            // skip '\0', '\t', '\n' and '\r' before the token
            try
            {
              charStream.backup(0);
              // The currentChar <= '\r' guard is needed because a long shift uses only the low six
              // bits: 'I' (73) would shift by 9 and test the tab bit.
              while (currentChar <= '\r' && (0x2601L & 1L << currentChar) != 0L)
              {
                // Every skipped character moves the token start past itself, so it never appears
                // in the image.
                charStream.markPos = -1;
                currentChar = charStream.readChar();
                charStream.markPos = charStream.bufpos;
              }
            }
            catch (final IOException e)
            {
              // End of input while skipping restarts the outer loop, whose first read fails again
              // and produces the kind 0 token.
              continue EOFLoop;
            }
            // The match state is reset only after skipping, so the skipped characters play no part
            // in the match.
            this.matchedKind = Integer.MAX_VALUE;
            this.matchedPos = 0;
            switch (currentChar)
            {
              case '\\':
                this.matchedKind = 1;
                try
                {
                  currentChar = charStream.readChar();
                }
                catch (final IOException e)
                {
                  curPos = 1;
                  break;
                }
                // State 3 recognises a wider set of two-character escapes than states 0 and 2;
                // each one is accepted at position 1.
                switch (currentChar)
                {
                  case '\n':
                    curPos = acceptAtPos(1, 12);
                    break;
                  case '}':
                    curPos = acceptAtPos(1, 18);
                    break;
                  case '\r':
                    curPos = acceptAtPos(1, 13);
                    break;
                  case '\'':
                    curPos = acceptAtPos(1, 2);
                    break;
                  case '*':
                    curPos = acceptAtPos(1, 14);
                    break;
                  case '-':
                    curPos = acceptAtPos(1, 10);
                    break;
                  case ':':
                    curPos = acceptAtPos(1, 16);
                    break;
                  case '_':
                    curPos = acceptAtPos(1, 11);
                    break;
                  case '|':
                    curPos = acceptAtPos(1, 15);
                    break;
                  case '~':
                    curPos = acceptAtPos(1, 9);
                    break;
                  case '{':
                    curPos = acceptAtPos(1, 17);
                    break;
                  case '\\':
                    curPos = acceptAtPos(1, 19);
                    break;
                  default:
                    // An unlisted character after a backslash enters the machine in state 1 at
                    // position 1, where only that single character is tested for kind 20.
                    curPos = moveNfaState3(1, 1);
                    break;
                }
                break;
              case '}':
                curPos = acceptAtPos(0, 8);
                break;
              case '{':
                curPos = acceptAtPos(0, 7);
                break;
              default:
                // Without a backslash the machine starts from state 0, which accepts runs of
                // ordinary characters as kind 21.
                curPos = moveNfaState3(0, 0);
                break;
            }
            break;
        }
        // Integer.MAX_VALUE here means no matcher accepted anything, which leads to the lexical
        // error below.
        if (this.matchedKind != Integer.MAX_VALUE)
        {
          // Gives back the lookahead past the match. For example, with matchedPos 2 (three
          // characters matched) and curPos 5 characters read, it backs up 2.
          if (this.matchedPos + 1 < curPos)
            charStream.backup(curPos - this.matchedPos - 1);
          // The kind's bit sits in word kind >> 6 at position kind & 63; for example, kind 71 is
          // bit 7 of validKindMask[1].
          if ((JavaTokenManager.validKindMask[this.matchedKind >> 6] & 1L << (this.matchedKind & 63)) != 0L)
          {
            matchedToken = fillToken();
            // For these escape kinds the buffer receives the escape text from literalImages, while
            // the token's image becomes the single character it stands for.
            switch (this.matchedKind)
            {
              case 9:
                this.activeBuffer.append(JavaTokenManager.literalImages[9]);
                matchedToken.image = "\u00a0";
                break;
              case 10:
                this.activeBuffer.append(JavaTokenManager.literalImages[10]);
                matchedToken.image = "\u00ad";
                break;
              case 11:
                this.activeBuffer.append(JavaTokenManager.literalImages[11]);
                matchedToken.image = "\u2011";
                break;
              case 17:
                this.activeBuffer.append(JavaTokenManager.literalImages[17]);
                matchedToken.image = "{";
                break;
              case 18:
                this.activeBuffer.append(JavaTokenManager.literalImages[18]);
                matchedToken.image = "}";
                break;
              case 19:
                this.activeBuffer.append(JavaTokenManager.literalImages[19]);
                matchedToken.image = "\\";
                break;
            }
            // curPos is reused as a temporary for the next state; -1 in nextLexState leaves
            // lexState as it is.
            curPos = JavaTokenManager.nextLexState[this.matchedKind];
            if (curPos != -1)
              this.lexState = curPos;
            return matchedToken;
          }
          // Skip kinds change state and restart the outer loop, discarding the matched text and
          // marking a new token start.
          if ((JavaTokenManager.skipKindMask[this.matchedKind >> 6] & 1L << (this.matchedKind & 63)) != 0L)
          {
            curPos = JavaTokenManager.nextLexState[this.matchedKind];
            if (curPos != -1)
              this.lexState = curPos;
            continue EOFLoop;
          }
          else
          {
            // Kinds that are neither returned nor skipped extend the token. The inner loop
            // continues in the new state from the next character without moving markPos, so the
            // final image covers both parts.
            curPos = JavaTokenManager.nextLexState[this.matchedKind];
            if (curPos != -1)
              this.lexState = curPos;
            // Reset so that the next state begins with no match recorded and counts characters
            // from zero.
            this.matchedKind = Integer.MAX_VALUE;
            curPos = 0;
            try
            {
              currentChar = charStream.readChar();
              continue;
            }
            catch (final IOException e)
            {
              // FALL THROUGH
            }
          }
        }
        // The error is reported at the buffer position of the last character read.
        int error_line = charStream.bufLine[charStream.bufpos];
        int error_column = charStream.bufColumn[charStream.bufpos];
        String errorImage;
        boolean eofSeen = false;
        try
        {
          // Reads one character ahead only to find out whether input has ended, then steps back
          // over it.
          charStream.readChar();
          charStream.backup(1);
          errorImage = null;
        }
        catch (final IOException e)
        {
          eofSeen = true;
          // One character or fewer consumed gives an empty image; otherwise the partial image from
          // the stream is shown.
          errorImage = curPos <= 1 ? JavaTokenManager.EMPTY : charStream.getImage();
          // At end of input the reported position moves past the last character, to the next line
          // after a line break.
          if (currentChar == '\n' || currentChar == '\r')
          {
            error_line++;
            error_column = 0;
          }
          else
          {
            error_column++;
          }
        }
        if (!eofSeen)
        {
          charStream.backup(1);
          errorImage = curPos > 1 ? charStream.getImage() : JavaTokenManager.EMPTY;
        }
        // The message shows "<EOF>" or the offending character with its numeric code, followed by
        // the text consumed before it.
        throw new TokenMgrError(Strings.buildIndexed(error_line, error_column, "Lexical error at line ", ", column ", ".  Encountered: ")
            .append(eofSeen ? "<EOF> " : "\"" + TokenMgrError.escapeChars(String.valueOf(currentChar)) + "\" (" + (int) currentChar + "), ")
            .append("after : \"").append(TokenMgrError.escapeChars(errorImage)).append("\"").toString());
      }
    }
  }

  /**
   * Queues state p for the next character unless it was already queued in this round. For example,
   * calling addState(2) twice for one character writes it once but still refreshes rounds[2].
   */
  public final void addState(final int p)
  {
    if (rounds[p] != round)
      stateSet[newStateCount++] = p;
    rounds[p] = round;
  }

  /**
   * Builds a token of matchedKind. The image comes from literalImages when a fixed image exists
   * and from the stream otherwise, and the begin position comes from markPos.
   */
  public final Token fillToken()
  {
    final String curImage = JavaTokenManager.literalImages[matchedKind];
    final String image = curImage == null ? charStream.getImage() : curImage;
    final int beginLine = charStream.bufLine[charStream.markPos];
    final int beginColumn = charStream.bufColumn[charStream.markPos];
    final int endLine = charStream.bufLine[charStream.bufpos];
    final int endColumn = charStream.bufColumn[charStream.bufpos];
    final Token token = new Token();
    token.kind = matchedKind;
    token.image = image;
    token.beginLine = beginLine;
    token.beginColumn = beginColumn;
    return token;
  }

  /**
   * Runs the state 0 machine from startState with curPos characters already read. It records the
   * longest accepting position in matchedKind and matchedPos and returns how many characters it
   * read. State 0 moves to state 1 on a mask character or '-', and state 1 loops on mask
   * characters, accepting kind 73.
   */
  public final int moveNfaState0(final int startState, int curPos)
  {
    int startsAt = 0;
    // Successors of the first character go to the upper half, starting at 2, while the current set
    // is read from stateSet[0] downwards.
    newStateCount = 2;
    stateSet[0] = startState;
    long condition;
    // i = 1 makes the first do-while read stateSet[0], the start state.
    int kind = Integer.MAX_VALUE, i = 1;
    for (; ; )
    {
      if (++round == Integer.MAX_VALUE)
        resetRounds();
      // Only characters below 64 can advance this machine; any other character leaves no
      // successors, so the loop ends after it.
      if (currentChar < 64)
      {
        condition = 1L << currentChar;
        do
        {
          switch (stateSet[--i])
          {
            case 0:
              if ((0x3ff000000000000L & condition) != 0L)
              {
                // The kind is lowered to 73 only if it is still larger, so a smaller kind found
                // for the same character is kept.
                if (kind > 73)
                  kind = 73;
                addState(1);
              }
              else if (currentChar == '-')
                addState(1);
              break;
            case 1:
              if ((0x3ff000000000000L & condition) != 0L)
              {
                kind = 73;
                addState(1);
              }
              break;
          }
        }
        while (i != startsAt);
      }
      else if (currentChar < 128)
      {
      }
      else
      {
      }
      // Every character that ends an accepting path overwrites matchedPos, so the last, and
      // longest, accepting position wins.
      if (kind != Integer.MAX_VALUE)
      {
        this.matchedKind = kind;
        this.matchedPos = curPos;
        kind = Integer.MAX_VALUE;
      }
      ++curPos;
      // Swaps the halves. After the first character, i takes the count of queued entries,
      // newStateCount returns to 0 and startsAt becomes 2. If nothing was queued, i equals 2 and
      // the run ends; otherwise the next pass reads the upper half down to 2 and writes successors
      // from 0.
      if ((i = this.newStateCount) == (startsAt = 2 - (this.newStateCount = startsAt)))
        return curPos;
      try
      {
        currentChar = charStream.readChar();
      }
      catch (final IOException e)
      {
        // End of input ends the run with the count read so far; the recorded match remains in the
        // fields.
        return curPos;
      }
    }
  }

  /**
   * Runs the one-state machine used by state 1 and by the literalDfa fallbacks. Characters from 64
   * to 127 whose bit is in the mask accept kind 71 and stay in state 0; any other character ends
   * the run.
   */
  public final int moveNfaState1(final int startState, int curPos)
  {
    int startsAt = 0;
    // Halves of one entry each, so the lone state is written directly without addState.
    newStateCount = 1;
    stateSet[0] = startState;
    long condition;
    int kind = Integer.MAX_VALUE, i = 1;
    for (; ; )
    {
      if (++round == Integer.MAX_VALUE)
        resetRounds();
      if (currentChar < 64)
      {
      }
      else if (currentChar < 128)
      {
        // & 077 maps characters 64 to 127 onto bits 0 to 63 of the mask.
        condition = 1L << (currentChar & 077);
        do
        {
          switch (stateSet[--i])
          {
            case 0:
              if ((0x7fffffe07fffffeL & condition) != 0L)
              {
                kind = 71;
                stateSet[newStateCount++] = 0;
              }
              break;
          }
        }
        while (i != startsAt);
      }
      else
      {
      }
      if (kind != Integer.MAX_VALUE)
      {
        this.matchedKind = kind;
        this.matchedPos = curPos;
        kind = Integer.MAX_VALUE;
      }
      ++curPos;
      // With halves of one slot, startsAt alternates between 1 and 0; the run stops when no
      // successor was written in this pass.
      if ((i = this.newStateCount) == (startsAt = 1 - (this.newStateCount = startsAt)))
        return curPos;
      try
      {
        currentChar = charStream.readChar();
      }
      catch (final IOException e)
      {
        return curPos;
      }
    }
  }

  /**
   * Runs the state 2 machine: state 0 moves to state 1 on a mask character, and state 1 accepts
   * kind 23 on a second such character without queuing anything. A match is therefore exactly two
   * characters long, after which the run ends.
   */
  public final int moveNfaState2(final int startState, int curPos)
  {
    int startsAt = 0;
    newStateCount = 2;
    stateSet[0] = startState;
    long condition;
    int kind = Integer.MAX_VALUE, i = 1;
    for (; ; )
    {
      if (++round == Integer.MAX_VALUE)
        resetRounds();
      if (currentChar < 64)
      {
        // Characters below 64 are tested against one mask; characters from 64 to 127 use another
        // mask with the same two-step shape.
        condition = 1L << currentChar;
        do
        {
          switch (stateSet[--i])
          {
            case 0:
              if ((0x3ff000000000000L & condition) != 0L)
                stateSet[newStateCount++] = 1;
              break;
            case 1:
              if ((condition & 0x3ff000000000000L) != 0L && kind > 23)
                kind = 23;
              break;
          }
        }
        while (i != startsAt);
      }
      else if (currentChar < 128)
      {
        condition = 1L << (currentChar & 077);
        do
        {
          switch (stateSet[--i])
          {
            case 0:
              if ((condition & 0x7e0000007eL) != 0L)
                stateSet[newStateCount++] = 1;
              break;
            case 1:
              if ((condition & 0x7e0000007eL) != 0L && kind > 23)
                kind = 23;
              break;
          }
        }
        while (i != startsAt);
      }
      else
      {
      }
      if (kind != Integer.MAX_VALUE)
      {
        this.matchedKind = kind;
        this.matchedPos = curPos;
        kind = Integer.MAX_VALUE;
      }
      ++curPos;
      if ((i = this.newStateCount) == (startsAt = 2 - (this.newStateCount = startsAt)))
        return curPos;
      try
      {
        currentChar = charStream.readChar();
      }
      catch (final IOException e)
      {
        return curPos;
      }
    }
  }

  /**
   * Runs the state 3 machine. States 0 and 2 accept kind 21 and continue in state 2 on each
   * character the masks allow, so they match runs. State 1 accepts kind 20 for a single character
   * and queues nothing.
   */
  public final int moveNfaState3(final int startState, int curPos)
  {
    int startsAt = 0;
    newStateCount = 3;
    stateSet[0] = startState;
    long condition;
    int kind = Integer.MAX_VALUE, i = 1;
    for (; ; )
    {
      if (++round == Integer.MAX_VALUE)
        resetRounds();
      if (currentChar < 64)
      {
        condition = 1L << currentChar;
        do
        {
          switch (stateSet[--i])
          {
            case 0:
              // Below 64, every character except the four that state 3 skips before a token is
              // allowed.
              if ((condition & ~0x2601L) != 0L)
              {
                if (kind > 21)
                  kind = 21;
                addState(2);
              }
              break;
            case 2:
              if ((condition & ~0x2601L) != 0L)
              {
                if (kind > 21)
                  kind = 21;
                addState(2);
              }
              break;
            case 1:
              // Where states 1 and 2 both accept in one round, the kind > 20 check lets kind 20
              // win over 21.
              if ((0xfc00fffeffffd9feL & condition) != 0L && kind > 20)
                kind = 20;
              break;
          }
        }
        while (i != startsAt);
      }
      else if (currentChar < 128)
      {
        condition = 1L << (currentChar & 077);
        do
        {
          switch (stateSet[--i])
          {
            case 0:
              if ((0xd7ffffffefffffffL & condition) != 0L)
              {
                if (kind > 21)
                  kind = 21;
                addState(2);
                break;
              }
              // In state 0 a backslash not allowed by the mask leads to state 1, which then
              // decides kind 20 for the following character.
              if (currentChar != '\\')
                break;
              stateSet[newStateCount++] = 1;
              break;
            case 2:
              if ((0xd7ffffffefffffffL & condition) != 0L)
              {
                if (kind > 21)
                  kind = 21;
                addState(2);
              }
              break;
            case 1:
              if ((0xd0000001e8000001L & condition) != 0L && kind > 20)
                kind = 20;
              break;
          }
        }
        while (i != startsAt);
      }
      else
      {
        final int maskIndex = (currentChar & 0xff) >> 6;
        condition = 1L << (currentChar & 077);
        do
        {
          switch (stateSet[--i])
          {
            case 0:
              if ((JavaTokenManager.highCharMasks[maskIndex] & condition) != 0L)
              {
                if (kind > 21)
                  kind = 21;
                addState(2);
              }
              break;
            case 1:
              if ((JavaTokenManager.highCharMasks[maskIndex] & condition) != 0L && kind > 20)
                kind = 20;
              break;
            case 2:
              if ((JavaTokenManager.highCharMasks[maskIndex] & condition) != 0L)
              {
                if (kind > 21)
                  kind = 21;
                addState(2);
              }
              break;
          }
        }
        while (i != startsAt);
      }
      if (kind != Integer.MAX_VALUE)
      {
        this.matchedKind = kind;
        this.matchedPos = curPos;
        kind = Integer.MAX_VALUE;
      }
      ++curPos;
      // Same half swap as the other machines, with halves of three and startsAt alternating
      // between 0 and 3.
      if ((i = this.newStateCount) == (startsAt = 3 - (this.newStateCount = startsAt)))
        return curPos;
      try
      {
        currentChar = charStream.readChar();
      }
      catch (final IOException e)
      {
        return curPos;
      }
    }
  }

  /**
   * Called after the first character of a fixed sequence, with active0 holding candidate kinds 0
   * to 63 and active1 holding kinds 64 and up as bits. It reads the character at position 1 and
   * either accepts, passes a narrowed candidate set to literalDfa1, or falls back to the state 1
   * machine.
   */
  public final int literalDfa0(final long active0, final long active1)
  {
    try
    {
      currentChar = charStream.readChar();
    }
    catch (final IOException e)
    {
      // At end of input, stopStringLiteralDfa may record kind 71 for the one character read, and 1
      // character counts as consumed.
      stopStringLiteralDfa(0, active0, active1);
      return 1;
    }
    switch (currentChar)
    {
      case '\n':
        // Each escape is accepted only if its kind is still a candidate; the bit tested is the
        // kind's bit in active0.
        if ((0x1000L & active0) != 0L)
          return acceptAtPos(1, 12);
        break;
      case '\r':
        if ((0x2000L & active0) != 0L)
          return acceptAtPos(1, 13);
        break;
      case '\'':
        if ((0x4L & active0) != 0L)
          return acceptAtPos(1, 2);
        break;
      case '\\':
        if ((0x80000L & active0) != 0L)
          return acceptAtPos(1, 19);
        break;
      case '{':
        if ((0x20000L & active0) != 0L)
          return acceptAtPos(1, 17);
        break;
      case '}':
        if ((0x40000L & active0) != 0L)
          return acceptAtPos(1, 18);
        break;
      case 'a':
        // The second argument lists the kinds that can continue with this character; literalDfa1
        // ANDs it with the current set.
        return literalDfa1(active0, 36029347311648768L, active1, 0L);
      case 'b':
        return literalDfa1(active0, 70368744177664L, active1, 0L);
      case 'c':
        if ((0x100000000L & active0) != 0L)
          return acceptAtPosAndAdvance(1, 32);
        else if ((0x2000000000L & active0) != 0L)
        {
          // Kind 37 is recorded at position 1 as a fallback while longer candidates are tried;
          // stopStringLiteralDfa keeps it because matchedPos is already 1.
          matchedKind = 37;
          matchedPos = 1;
        }
        return literalDfa1(active0, 309237645312L, active1, 0L);
      case 'd':
        return literalDfa1(active0, 0L, active1, 48L);
      case 'e':
        return literalDfa1(active0, 290271069732864L, active1, 0L);
      case 'i':
        return literalDfa1(active0, 9007200328482816L, active1, 64L);
      case 'l':
        return literalDfa1(active0, 68719476736L, active1, 0L);
      case 'm':
        return literalDfa1(active0, 6052837899185946624L, active1, 0L);
      case 'n':
        return literalDfa1(active0, 2887517645656031232L, active1, 0L);
      case 'o':
        return literalDfa1(active0, 3377699720527872L, active1, 0L);
      case 'q':
        return literalDfa1(active0, 0L, active1, 3L);
      case 'r':
        return literalDfa1(active0, 52776558133248L, active1, 0L);
      case 's':
        if ((0x400000000L & active0) != 0L)
          return acceptAtPosAndAdvance(1, 34);
        break;
      case 't':
        return literalDfa1(active0, 18015498021109760L, active1, 12L);
      case 'u':
        return literalDfa1(active0, -9223372036854775808L, active1, 0L);
      case 'w':
        return literalDfa1(active0, 216172782113783808L, active1, 0L);
    }
    // No candidate continues with this character, so the state 1 machine decides from position 0's
    // candidates, with 1 character consumed.
    return startNfa(0, active0, active1);
  }

  /**
   * Reads the character at position 2. ANDing with the old sets keeps only kinds that were still
   * possible and also continue with the character at position 1. If none remain, the fallback uses
   * the old sets at position 0, as if that character had ended the sequence.
   */
  public final int literalDfa1(final long old0, long active0, final long old1, long active1)
  {
    active0 &= old0;
    active1 &= old1;
    if ((active0 | active1) == 0L)
      return startNfa(0, old0, old1);
    try
    {
      currentChar = charStream.readChar();
    }
    catch (final IOException e)
    {
      // At end of input two characters are consumed; any fallback kind is decided for position 1.
      stopStringLiteralDfa(1, active0, active1);
      return 2;
    }
    switch (currentChar)
    {
      case 'a':
        if ((0x4000000000L & active0) != 0L)
          return acceptAtPosAndAdvance(2, 38);
        return literalDfa2(active0, 68719476736L, active1, 0L);
      case 'b':
        if ((0x80000000000000L & active0) != 0L)
          return acceptAtPosAndAdvance(2, 55);
        return literalDfa2(active0, 0L, active1, 48L);
      case 'c':
        if ((0x8000000000L & active0) != 0L)
          return acceptAtPosAndAdvance(2, 39);
        break;
      case 'd':
        return literalDfa2(active0, 864691128455135232L, active1, 0L);
      case 'f':
        if ((0x10000000000L & active0) != 0L)
          return acceptAtPosAndAdvance(2, 40);
        return literalDfa2(active0, 149533581377536L, active1, 0L);
      case 'h':
        return literalDfa2(active0, 34359738368L, active1, 0L);
      case 'i':
        return literalDfa2(active0, 70368744177664L, active1, 0L);
      case 'j':
        if ((0x100000000000000L & active0) != 0L)
          return acceptAtPosAndAdvance(2, 56);
        break;
      case 'l':
        return literalDfa2(active0, -9221120237041090560L, active1, 8L);
      case 'n':
        // Kind 70 is tested in active1 at bit 6, following the 64-plus numbering of active1.
        if ((0x40L & active1) != 0L)
          return acceptAtPosAndAdvance(2, 70);
        return literalDfa2(active0, 145241089056440320L, active1, 0L);
      case 'o':
        return literalDfa2(active0, 52776558133248L, active1, 0L);
      case 'r':
        if ((0x20000000L & active0) != 0L)
          return acceptAtPosAndAdvance(2, 29);
        return literalDfa2(active0, 0L, active1, 4L);
      case 's':
        return literalDfa2(active0, 8083967928199806976L, active1, 0L);
      case 't':
        return literalDfa2(active0, 562949953421312L, active1, 0L);
      case 'u':
        return literalDfa2(active0, 0L, active1, 3L);
      case 'v':
        return literalDfa2(active0, 281474976710656L, active1, 0L);
      case 'y':
        return literalDfa2(active0, 18014398509481984L, active1, 0L);
    }
    return startNfa(1, active0, active1);
  }

  /**
   * Reads the character at position 3, with the same narrowing and fallback as literalDfa1, one
   * position later.
   */
  public final int literalDfa2(final long old0, long active0, final long old1, long active1)
  {
    active0 &= old0;
    active1 &= old1;
    if ((active0 | active1) == 0L)
      return startNfa(1, old0, old1);
    try
    {
      currentChar = charStream.readChar();
    }
    catch (final IOException e)
    {
      stopStringLiteralDfa(2, active0, active1);
      return 3;
    }
    switch (currentChar)
    {
      case 'a':
        return literalDfa3(active0, 864691162814873600L, active1, 0L);
      case 'd':
        return literalDfa3(active0, 70368744177664L, active1, 0L);
      case 'e':
        if ((0x40000000L & active0) != 0L)
          return acceptAtPosAndAdvance(3, 30);
        return literalDfa3(active0, 5066549580791808L, active1, 0L);
      case 'f':
        if ((0x80000000000L & active0) != 0L)
          return acceptAtPosAndAdvance(3, 43);
        break;
      case 'i':
        if ((0x20000000000L & active0) != 0L)
        {
          // Kind 41 is recorded at position 3 while longer candidates are tried; case 3 of
          // stopStringLiteralDfa keeps it because matchedPos already equals 3.
          matchedKind = 41;
          matchedPos = 3;
        }
        return literalDfa3(active0, 4466765987840L, active1, 0L);
      case 'j':
        if ((0x200000000000000L & active0) != 0L)
          return acceptAtPosAndAdvance(3, 57);
        break;
      case 'l':
        return literalDfa3(active0, -9205357638345293824L, active1, 48L);
      case 'm':
        return literalDfa3(active0, 52776558133248L, active1, 12L);
      case 'o':
        if ((0x800000000000L & active0) != 0L)
          return acceptAtPosAndAdvance(3, 47);
        return literalDfa3(active0, 2251799813685248L, active1, 3L);
      case 'p':
        return literalDfa3(active0, 8070450532247928832L, active1, 0L);
      case 't':
        return literalDfa3(active0, 10414574138294272L, active1, 0L);
    }
    return startNfa(2, active0, active1);
  }

  /**
   * Reads the character at position 4 with the same pattern; 4 characters count as consumed if
   * input ends here.
   */
  public final int literalDfa3(final long old0, long active0, final long old1, long active1)
  {
    active0 &= old0;
    active1 &= old1;
    if ((active0 | active1) == 0L)
      return startNfa(2, old0, old1);
    try
    {
      currentChar = charStream.readChar();
    }
    catch (final IOException e)
    {
      stopStringLiteralDfa(3, active0, active1);
      return 4;
    }
    switch (currentChar)
    {
      case 'a':
        return literalDfa4(active0, 8070450532247928832L, active1, 12L);
      case 'b':
        return literalDfa4(active0, 281474976710656L, active1, 0L);
      case 'c':
        return literalDfa4(active0, 4507997673881600L, active1, 0L);
      case 'e':
        return literalDfa4(active0, -9205357638345293824L, active1, 0L);
      case 'h':
        return literalDfa4(active0, 35184372088832L, active1, 0L);
      case 'i':
        return literalDfa4(active0, 70368744177664L, active1, 0L);
      case 'n':
        if ((0x1000000000L & active0) != 0L)
          return acceptAtPosAndAdvance(4, 36);
        break;
      case 'q':
        return literalDfa4(active0, 0L, active1, 48L);
      case 'r':
        return literalDfa4(active0, 2251834173423616L, active1, 0L);
      case 's':
        return literalDfa4(active0, 864691128455135232L, active1, 0L);
      case 't':
        return literalDfa4(active0, 10150691347628032L, active1, 3L);
      case 'x':
        return literalDfa4(active0, 562949953421312L, active1, 0L);
    }
    return startNfa(3, active0, active1);
  }

  /**
   * Reads the character at position 5; where two kinds could end on one character, the earlier
   * test in each chain decides which one is accepted.
   */
  public final int literalDfa4(final long old0, long active0, final long old1, long active1)
  {
    active0 &= old0;
    active1 &= old1;
    if ((active0 | active1) == 0L)
      return startNfa(3, old0, old1);
    try
    {
      currentChar = charStream.readChar();
    }
    catch (final IOException e)
    {
      stopStringLiteralDfa(4, active0, active1);
      return 5;
    }
    switch (currentChar)
    {
      case 'a':
        return literalDfa5(active0, 9007199254740992L, active1, 0L);
      case 'b':
        return literalDfa5(active0, 1125899906842624L, active1, 0L);
      case 'c':
        return literalDfa5(active0, 8070450532247928832L, active1, 0L);
      case 'e':
        if ((1L & active1) != 0L)
          return acceptAtPosAndAdvance(5, 64);
        else if ((2L & active1) != 0L)
          return acceptAtPosAndAdvance(5, 65);
        return literalDfa5(active0, 17592186044416L, active1, 0L);
      case 'h':
        if ((0x400000000000000L & active0) != 0L)
          return acceptAtPosAndAdvance(5, 58);
        else if ((0x800000000000000L & active0) != 0L)
          return acceptAtPosAndAdvance(5, 59);
        break;
      case 'l':
        if ((0x1000000000000L & active0) != 0L)
          return acceptAtPosAndAdvance(5, 48);
        return literalDfa5(active0, 4503599627370496L, active1, 0L);
      case 'p':
        return literalDfa5(active0, 4398046511104L, active1, 0L);
      case 'r':
        return literalDfa5(active0, 0L, active1, 12L);
      case 's':
        if ((0x400000000000L & active0) != 0L)
          return acceptAtPosAndAdvance(5, 46);
        return literalDfa5(active0, 18014432869220352L, active1, 0L);
      case 't':
        if ((0x2000000000000L & active0) != 0L)
          return acceptAtPosAndAdvance(5, 49);
        else if ((0x8000000000000000L & active0) != 0L)
          return acceptAtPosAndAdvance(5, 63);
        return literalDfa5(active0, 2286984185774080L, active1, 0L);
      case 'u':
        return literalDfa5(active0, 0L, active1, 48L);
    }
    return startNfa(4, active0, active1);
  }

  /**
   * Reads the character at position 6 under the same narrowing rules, falling back at position 4
   * when the set empties.
   */
  public final int literalDfa5(final long old0, long active0, final long old1, long active1)
  {
    active0 &= old0;
    active1 &= old1;
    if ((active0 | active1) == 0L)
      return startNfa(4, old0, old1);
    try
    {
      currentChar = charStream.readChar();
    }
    catch (final IOException e)
    {
      stopStringLiteralDfa(5, active0, active1);
      return 6;
    }
    switch (currentChar)
    {
      case 'b':
        return literalDfa6(active0, 11258999068426240L, active1, 0L);
      case 'e':
        if ((0x1000000000000000L & active0) != 0L)
          return acceptAtPosAndAdvance(6, 60);
        else if ((0x2000000000000000L & active0) != 0L)
          return acceptAtPosAndAdvance(6, 61);
        else if ((0x4000000000000000L & active0) != 0L)
          return acceptAtPosAndAdvance(6, 62);
        return literalDfa6(active0, 34359738368L, active1, 0L);
      case 'g':
        if ((0x40000000000L & active0) != 0L)
          return acceptAtPosAndAdvance(6, 42);
        break;
      case 'h':
        return literalDfa6(active0, 18014398509481984L, active1, 0L);
      case 'k':
        if ((4L & active1) != 0L)
          return acceptAtPosAndAdvance(6, 66);
        else if ((8L & active1) != 0L)
          return acceptAtPosAndAdvance(6, 67);
        break;
      case 'l':
        if ((0x4000000000000L & active0) != 0L)
          return acceptAtPosAndAdvance(6, 50);
        break;
      case 'm':
        return literalDfa6(active0, 35184372088832L, active1, 0L);
      case 'o':
        return literalDfa6(active0, 0L, active1, 48L);
      case 'v':
        return literalDfa6(active0, 4503599627370496L, active1, 0L);
      case 'x':
        return literalDfa6(active0, 17592186044416L, active1, 0L);
    }
    return startNfa(5, active0, active1);
  }

  /**
   * Reads the character at position 7 under the same rules, falling back at position 5 when the
   * set empties.
   */
  public final int literalDfa6(final long old0, long active0, final long old1, long active1)
  {
    active0 &= old0;
    active1 &= old1;
    if ((active0 | active1) == 0L)
      return startNfa(5, old0, old1);
    try
    {
      currentChar = charStream.readChar();
    }
    catch (final IOException e)
    {
      stopStringLiteralDfa(6, active0, active1);
      return 7;
    }
    switch (currentChar)
    {
      case 'e':
        return literalDfa7(active0, 18014398509481984L, active1, 0L);
      case 'l':
        if ((0x200000000000L & active0) != 0L)
          return acceptAtPosAndAdvance(7, 45);
        else if ((0x8000000000000L & active0) != 0L)
          return acceptAtPosAndAdvance(7, 51);
        else if ((0x10000000000000L & active0) != 0L)
          return acceptAtPosAndAdvance(7, 52);
        return literalDfa7(active0, 9007199254740992L, active1, 0L);
      case 't':
        if ((0x800000000L & active0) != 0L)
          return acceptAtPosAndAdvance(7, 35);
        else if ((0x100000000000L & active0) != 0L)
          return acceptAtPosAndAdvance(7, 44);
        return literalDfa7(active0, 0L, active1, 48L);
    }
    return startNfa(6, active0, active1);
  }

  /**
   * Reads the character at position 8. Kind 54 needs one more character, read inline below, making
   * it the only sequence that reaches position 9.
   */
  public final int literalDfa7(final long old0, long active0, final long old1, long active1)
  {
    active0 &= old0;
    active1 &= old1;
    if ((active0 | active1) == 0L)
      return startNfa(6, old0, old1);
    try
    {
      currentChar = charStream.readChar();
    }
    catch (final IOException e)
    {
      stopStringLiteralDfa(7, active0, active1);
      return 8;
    }
    switch (currentChar)
    {
      case 'e':
        if ((0x20000000000000L & active0) != 0L)
          return acceptAtPosAndAdvance(8, 53);
        else if ((0x10L & active1) != 0L)
          return acceptAtPosAndAdvance(8, 68);
        else if ((0x20L & active1) != 0L)
          return acceptAtPosAndAdvance(8, 69);
        else if ((0x40000000000000L & active0) != 0L)
        {
          // Only kind 54's bit is kept, so the fallback below considers no other candidate at
          // position 8.
          final long nextActive0 = 0x40000000000000L & active0;
          try
          {
            currentChar = charStream.readChar();
          }
          catch (final IOException e2)
          {
            stopStringLiteralDfa(8, nextActive0, 0L);
            return 9;
          }
          if (currentChar == 't' && (nextActive0 & 0x40000000000000L) != 0L)
            return acceptAtPosAndAdvance(9, 54);
          return startNfa(8, nextActive0, 0L);
        }
        break;
    }
    return startNfa(7, active0, active1);
  }

  /**
   * Records kind at pos and then lets the state 1 machine continue from the next character, so a
   * longer kind 71 match can replace the fixed sequence. If input ends, pos + 1 characters were
   * consumed and the recorded kind stands.
   */
  public final int acceptAtPosAndAdvance(final int pos, final int kind)
  {
    matchedKind = kind;
    matchedPos = pos;
    try
    {
      currentChar = charStream.readChar();
    }
    catch (final IOException e)
    {
      return pos + 1;
    }
    // Starting at pos + 1 keeps curPos counting characters from the token start.
    return moveNfaState1(0, pos + 1);
  }

  /**
   * Ends the fixed-sequence walk at position i. It asks stopStringLiteralDfa for a start state (0,
   * or -1 for none) and runs the state 1 machine on the current character. With -1 the machine
   * reads nothing new and returns i + 2, and nextToken then backs up to matchedPos.
   */
  public final int startNfa(final int i, final long old0, final long old1)
  {
    return moveNfaState1(stopStringLiteralDfa(i, old0, old1), i + 1);
  }

  /**
   * Used when the accepted character is known to end the token, so nothing more is read and pos +
   * 1 characters count as consumed.
   */
  public final int acceptAtPos(final int pos, final int kind)
  {
    matchedKind = kind;
    matchedPos = pos;
    return pos + 1;
  }

  /**
   * Decides the fallback after the last fixed-sequence character at position pos, given the
   * remaining candidates. The first test returns start state 0 without recording anything. The
   * second records kind 71 at pos and returns 0. Otherwise it returns -1, so the state 1 machine
   * gets no start state.
   */
  public final int stopStringLiteralDfa(final int pos, final long active0, final long active1)
  {
    switch (pos)
    {
      case 0:
        if ((active0 & 0x4700b80000000L) != 0L)
          return 0;
        // Case 0 does not set matchedPos because nextToken has already set it to 0.
        if ((active0 & ~0x4700b9fffffffL) != 0L || (active1 & 0x7fL) != 0L)
        {
          matchedKind = 71;
          return 0;
        }
        return -1;
      case 1:
        if ((active0 & 0x6500000000L) != 0L)
          return 0;
        if ((active0 & ~0x679fffffffL) != 0L || (active1 & 0x7fL) != 0L)
        {
          // A kind already recorded at position 1, such as kind 37 from literalDfa0, is kept
          // rather than replaced by kind 71.
          if (matchedPos != 1)
          {
            matchedKind = 71;
            matchedPos = 1;
            return 0;
          }
          return 0;
        }
        return -1;
      case 2:
        if ((active0 & 0x18001c020000000L) != 0L || (active1 & 0x40L) != 0L)
          return 0;
        if ((active0 & 0xfe7ffe1840000000L) != 0L || (active1 & 0x3fL) != 0L)
        {
          matchedKind = 71;
          matchedPos = 2;
          return 0;
        }
        return -1;
      case 3:
        if ((active0 & 0x2008e0040000000L) != 0L)
          return 0;
        if ((active0 & 0xfc7f701800000000L) != 0L || (active1 & 0x3fL) != 0L)
        {
          // As in case 1, a kind already recorded at position 3, such as kind 41, is kept.
          if (matchedPos != 3)
          {
            matchedKind = 71;
            matchedPos = 3;
            return 0;
          }
          return 0;
        }
        return -1;
      case 4:
        if ((active0 & 0x1000000000L) != 0L)
          return 0;
        if ((active0 & 0xfc7f740800000000L) != 0L || (active1 & 0x3fL) != 0L)
        {
          matchedKind = 71;
          matchedPos = 4;
          return 0;
        }
        return -1;
      case 5:
        if ((active0 & 0x8c03400000000000L) != 0L || (active1 & 3L) != 0L)
          return 0;
        if ((active0 & 0x707c340800000000L) != 0L || (active1 & 0x3cL) != 0L)
        {
          matchedKind = 71;
          matchedPos = 5;
          return 0;
        }
        return -1;
      case 6:
        if ((active0 & 0x7004040000000000L) != 0L || (active1 & 0xcL) != 0L)
          return 0;
        if ((active0 & 0x78300800000000L) != 0L || (active1 & 0x30L) != 0L)
        {
          matchedKind = 71;
          matchedPos = 6;
          return 0;
        }
        return -1;
      case 7:
        if ((active0 & 0x18300800000000L) != 0L)
          return 0;
        if ((active0 & 0x60000000000000L) != 0L || (active1 & 0x30L) != 0L)
        {
          matchedKind = 71;
          matchedPos = 7;
          return 0;
        }
        return -1;
      case 8:
        if ((active0 & 0x20000000000000L) != 0L || (active1 & 0x30L) != 0L)
          return 0;
        if ((active0 & 0x40000000000000L) != 0L)
        {
          matchedKind = 71;
          matchedPos = 8;
          return 0;
        }
        return -1;
      // Positions beyond 8 give no start state.
      default:
        return -1;
    }
  }

  /**
   * Indexed by kind, with 75 entries for kinds 0 to 74, giving the lexical state to enter after
   * that kind; -1 keeps the current state.
   */
  public static final int[] nextLexState = {-1, 1, 2, -1, -1, -1, -1, 3, 3, -1, -1, -1, 3, 3, -1, -1, -1, 3, 3, 3, -1, -1, -1, 3,
      3, 3, 3, 3, 3, -1, -1, 0, 0, 0, 0, 0, -1, -1, -1, -1, 0, -1, 0, 0, -1, 0, -1, -1, -1, 0, -1, -1, 0, -1, -1,
      -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 0, 0, -1, -1, 3};
  /**
   * Used only for characters of 128 and above, indexed by (c & 0xff) >> 6: words 0 and 1 match
   * nothing and words 2 and 3 match every bit.
   */
  public static final long[] highCharMasks = {
      0L,
      0L,
      0xffffffffffffffffL,
      0xffffffffffffffffL,
  };
  /**
   * Kinds returned as tokens, one bit per kind: word kind >> 6, bit kind & 63.
   */
  public static final long[] validKindMask = {
      -524288127L,
      1791L,
  };
  /**
   * Kinds discarded without a token, using the same layout; kinds in neither mask extend the token
   * being built.
   */
  public static final long[] skipKindMask = {
      520093816L,
      0L,
  };
  /**
   * Fixed images by kind; null means the image is taken from the stream. Entry 0 is the empty
   * image of the end-of-input token.
   */
  public static final String[] literalImages = {
      "",
      null,
      null,
      null,
      null,
      null,
      null,
      "{",
      "}",
      "\\~",
      "\\-",
      "\\_",
      "\\\n",
      "\\\r",
      "\\*",
      "\\|",
      "\\:",
      "\\{",
      "\\}",
      "\\\\",
      null, null, null, null, null, null, null, null, null, null, null,
      null, null, null, null, null, null, null, null, null, null, null,
      null, null, null, null, null, null, null, null, null, null, null,
      null, null, null, null, null, null, null, null, null, null, null,
      null, null, null, null, null, null, null, null, null, null, null,
  };
  /**
   * Image reported in lexical errors when at most one character had been consumed.
   */
  private static final String EMPTY = "";
}
