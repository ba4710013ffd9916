/*
 * One class serves two roles, chosen by kind, and reuses its generic fields for each. Kind 2 wraps
 * a temporal with its locale and decimal style for printing. Its reads can be strict or lenient
 * depending on count. Kind 4 holds a barcode detection column: an array of column slots with
 * indicator columns at both ends. It can prune a row indicator's codewords against the bounding
 * box and print every column as a row-by-row grid.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.logging.SpLog;
import java.math.BigInteger;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.Iterator;
import java.util.concurrent.TimeoutException;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Members that the shrinker merged into Worker and that nothing in the tree calls or creates:
 * threetenbp's date-time print context (kind 2: the temporal with its override chronology and
 * the field and query reads) and ZXing PDF417's detection-result column (kind 4: row pruning and
 * its printout). They need renamed library copies that are not in the tree and stand aside from
 * Worker here.
 */
public final class WorkerUncalled {
  /**
   * Kind 4: number of data columns. Kind 2: read strictness; 0 makes reads strict, a positive
   * value makes them lenient, as getLongValue and getValue test it.
   */
  public int count;

  /**
   * Selects the meaning of the shared fields. toString falls back to Object's text for any kind
   * other than 2 or 4.
   */
  public final int kind;

  /**
   * Kind 2 puts the temporal, its locale and its decimal style in state, extra and lock. Kind 4
   * puts the CodewordData metadata, the BarcodeCallback column array and the bounding box there.
   */
  public Object state;
  public Object extra;
  public Object lock;

  /**
   * Kind 4 prints one line per codeword row, showing "row|value" for every column including both
   * indicators and blanks where empty. At least one indicator column must be set.
   */
  @Override
  public String toString() {
    switch (kind) {
      case 2:
        // This may be the OverriddenTemporal wrapper that the constructor created.
        return ((ParcelUtils) this.state).toString();
      case 4:
        int columns = this.count;
        BarcodeCallback[] callbacks = (BarcodeCallback[])this.extra;
        // The left indicator gives the row count. When it is absent, the right one at columns + 1
        // is used, so with 3 data columns slot 4 is read.
        BarcodeCallback verticalCW = callbacks[0];

        if (verticalCW == null) {
          verticalCW = callbacks[columns + 1];
        }

        // The text is taken inside the try, before the Formatter is closed.
        try (Formatter formatter = new Formatter()) {
          // Every non-null column's codewords are indexed by the same r, so each must be at least
          // as long as the indicator column used for the count.
          for (int r = 0; r < (((CodewordData[]) verticalCW.codewords).length); ++r) {
            formatter.format("CW %3d:", r);
            for (int c = 0; c < columns + 2; ++c) {
              BarcodeCallback codeWord = callbacks[c];

              if (codeWord == null) {
                formatter.format("    |   ");
              } else {
                CodewordData bmp = ((CodewordData[]) codeWord.codewords)[r];

                if (bmp == null) {
                  formatter.format("    |   ");
                } else {
                  // Row number, then codeword value, each padded to three places.
                  formatter.format(" %3d|%3d", bmp.rowNumber, bmp.value);
                }
              }
            }

            formatter.format("%n");
          }

          return formatter.toString();
        }

    }
    return super.toString();
  }

  /**
   * One slot per data column plus one on each side for the left and right indicator columns.
   * toString reads slot 0 or slot length + 1.
   */
  public WorkerUncalled(CodewordData metadata, BoundingBox boundingBox) {
    kind = 4;
    this.state = metadata;
    // For example, a columnCount of 3 gives a 5-slot array, with slots 0 and 4 left for the
    // indicators.
    int length = metadata.columnCount;
    this.count = length;
    this.lock = boundingBox;
    this.extra = new BarcodeCallback[length + 2];
  }

  /**
   * Wraps the temporal in OverriddenTemporal only when the formatter's chronology differs from the
   * temporal's own. A temporal with date fields but no epoch day cannot take a foreign chronology
   * and throws TemporalException.
   */
  public WorkerUncalled(ParcelUtils ly, DateFormatter formatter) {
    kind = 2;
    CalendarSystem overrideChronologyIso = formatter.chronology;
    // Without a formatter chronology there is nothing to override, and the temporal is stored
    // unchanged.
    if (overrideChronologyIso != null) {
      CalendarSystem isoChronologyInEffect = (CalendarSystem) ly.query(DateQueries.CHRONOLOGY);
      TimeZoneId zone = (TimeZoneId) ly.query(DateQueries.ZONE);
      boolean sameChronology;
      if (isoChronologyInEffect == null) {
        sameChronology = overrideChronologyIso == null;
      } else if (overrideChronologyIso != null) {
        sameChronology = isoChronologyInEffect.equals(overrideChronologyIso);
      } else {
        sameChronology = false;
      }
      Config date = null;
      // A matching chronology needs no override, so the temporal is used as is.
      if (sameChronology) {
        overrideChronologyIso = null;
      }
      if (overrideChronologyIso != null) {
        CalendarSystem override;
        if (overrideChronologyIso != null) {
          override = overrideChronologyIso;
        } else {
          override = isoChronologyInEffect;
        }
        if (overrideChronologyIso != null) {
          // With an epoch day the temporal can be rebuilt as a date through Config.from. Otherwise
          // date stays null.
          if (ly.isSupported(DateField.EPOCH_DAY)) {
            ((LeapYearRule) override).getClass();
            date = Config.from(ly);
          } else if (overrideChronologyIso != LeapYearRule.INSTANCE || isoChronologyInEffect != null) {
            for (DateField field : DateField.values()) {
              if (field.isDateBased() && ly.isSupported(field)) {
                throw new TemporalException("Invalid override chronology for temporal: " + overrideChronologyIso + " " + ly);
              }
            }
          }
        }
        // The zone is the one read from the temporal itself, so only the chronology changes.
        ly = new OverriddenTemporal(date, ly, override, zone);
      }
    }
    this.state = ly;
    // The locale and decimal style are copied from the formatter into extra and lock.
    extra = formatter.locale;
    lock = formatter.decimalStyle;
  }

  /**
   * Walks the indicator column's codewords between the top and bottom of the bounding box. It
   * keeps row numbers that repeat or rise by one and nulls those that cannot fit the sequence.
   * Null input is ignored.
   */
  public void pruneCandidates(BarcodeCallback candidateMatrix) {
    if (candidateMatrix != null) {
      RowIndicatorColumn barcodeCallback = (RowIndicatorColumn)candidateMatrix;
      // The metadata's rowNumber is the bound that a codeword's row number must stay under.
      CodewordData previousutPixels = (CodewordData)this.state;
      CodewordData[] pixels = (CodewordData[])((RowIndicatorColumn)candidateMatrix).codewords;
      for (CodewordData bmp : pixels) {
        if (bmp != null) {
          // Row numbers are recomputed first so that the checks below see current values.
          bmp.updateRowNumber();
        }
      }
      ((RowIndicatorColumn)candidateMatrix).removeIncorrectCodewords(pixels, previousutPixels);
      BoundingBox sourceBounds = (BoundingBox)((RowIndicatorColumn)candidateMatrix).boundingBox;
      boolean b = ((RowIndicatorColumn)candidateMatrix).isLeft;
      // A left indicator uses the box's left edge and a right one its right edge.
      Point2 sourceStart = b ? sourceBounds.topLeft : sourceBounds.topRight;
      int i = 1;
      Point2 sourceEnd = b ? sourceBounds.bottomLeft : sourceBounds.bottomRight;
      // The top and bottom image rows are mapped to codeword indices, and the scan covers k up to
      // but not including next.
      int k = barcodeCallback.imageRowToCodewordIndex((int)sourceStart.y);
      int next = barcodeCallback.imageRowToCodewordIndex((int)sourceEnd.y);
      // dist is the last accepted row number, max the longest run of codewords on one row seen so
      // far, and count the current run.
      int dist = -1;
      int max = 1;
      int count = 0;
      // i is reused as the row gap and reset to 1 at the end of the body, so j always advances by
      // one.
      for (int j = k; j < next; j = i + j) {
        CodewordData bmp2 = pixels[j];
        if (bmp2 != null) {
          // dist starts at -1, so a first codeword with row 0 is a gap of 1.
          i = bmp2.rowNumber - dist;
          // The same row as the last accepted codeword lengthens the current run.
          if (i == 0) {
            count++;
          } else if (i == 1) {
            // The next row in sequence closes the run into max and starts a new run of one.
            int max2 = Math.max(max, count);
            count = 1;
            max = max2;
            dist = bmp2.rowNumber;
          } else if (i < 0 || bmp2.rowNumber >= previousutPixels.rowNumber || i > j) {
            pixels[j] = null;
          } else {
            // The allowed gap grows with the longest run of codewords per row. For example, gap 2
            // with max 4 becomes 2 * (4 - 2) = 4.
            if (max > 2) {
              i *= max - 2;
            }
            // A gap that reaches back to index 0 or before counts as blocked. Example: with dist
            // 4, max 3, and row 6 at j = 10, the gap 2 stays 2 * (3 - 2) = 2. Slots 9 and 8 are
            // checked, and if both are empty, row 6 is accepted.
            boolean z = i >= j;
            int k2 = 1;
            // A jump is kept only if the i slots before it are all empty.
            while (k2 <= i && !z) {
              z = pixels[j - k2] != null;
              k2++;
            }
            if (z) {
              pixels[j] = null;
            } else {
              count = 1;
              dist = bmp2.rowNumber;
            }
          }
        }
        i = 1;
      }
    }
  }

  /**
   * A positive count makes an unsupported field return null instead of throwing.
   */
  public Long getLongValue(Duration2 field) {
    try {
      return ((ParcelUtils)this.state).getLong(field);
    } catch (TemporalException e) {
      if (this.count > 0) {
        return null;
      }
      throw e;
    }
  }

  /**
   * A count of 0 is strict: a null result throws TemporalException.
   */
  public Object getValue(DateQuery query) {
    TemporalSource ly = (ParcelUtils)this.state;
    // A non-null result is returned whatever the count.
    Object result = ly.query(query);
    if (result == null && this.count == 0) {
      throw new TemporalException("Unable to extract value: " + ly.getClass());
    }
    return result;
  }
}
