/*
 * Selects behaviour through the kind value fixed at construction: a numeric threshold,
 * error-logging consumers, filters on throwables or load states, and list-dialog name formatting.
 * Merging system bar colors, reading app icons, comparing apps by package and the retry mapping
 * ignore kind. The static helpers build a message by string concatenation and always throw it.
 */
package unnamed;

import com.cyvatro.android.fragment.AndroidAppInfo;

import com.cyvatro.android.dialogs.listdialog.SpListDialog;
import com.cyvatro.android.dialogs.listdialog.SpListDialogKeyValueItem;
import com.cyvatro.android.dialogs.listdialog.SpListDialogRecyclerAdapter;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import android.graphics.drawable.Drawable;

import com.cyvatro.android.activity.preferences.appprotection.AppProtectionPreferenceFragment;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.statusbar.SystemBarColors;

/**
 * One class serves many callback interfaces. Methods that switch on kind pick their behaviour from
 * it, and the rest ignore it. Its Tink key-parsing members, which only library copies reach, stand
 * aside in DispatchHandlerUncalled.
 */
public final class DispatchHandler implements Function0, ThresholdCheck, BinaryFunction, ObjectFilter, Transformer, Consumer, ValueFormatter, SpListDialogRecyclerAdapter.IconConverter, SpListDialog.ItemEqualityComparator, VisibilityCheck {
  /**
   * Decides which branch each switching method takes; values a method does not name fall to its
   * default branch.
   */
  public final int kind;

  /**
   * True maps to TRUE; on false the message handed to ErrorLog.fail is the same text that test
   * matches for kind 16.
   */
  @Override
  public Object apply(Object object) {
    if ((Boolean) object) {
      return Boolean.TRUE;
    } else {
      ErrorLog.fail("retry");
      return null;
    }
  }

  public DispatchHandler(int kind) {
    this.kind = kind;
  }

  /**
   * The message is a, then b, then value; for example a "size ", b "is " and value 3 give "size is
   * 3".
   */
  public static void throwIllegalArgumentInt(int value, Object a, Object b) {
    String msg = "" + a + b + value;
    throw new IllegalArgumentException(msg);
  }

  /**
   * Appends the index to the caller's builder, so that builder is changed before the exception is
   * thrown.
   */
  public static void throwIndexOutOfBounds(int index, StringBuilder sb) {
    sb.append(index);
    String msg = sb.toString();
    throw new IndexOutOfBoundsException(msg);
  }

  public static void throwIllegalArgumentPair(Object a, Object b) {
    String msg = "" + a + b;
    throw new IllegalArgumentException(msg);
  }

  public static void throwIllegalState(Object a, Object b, Object c) {
    String msg = "" + a + b + c;
    throw new IllegalStateException(msg);
  }

  /**
   * The piece starts the message and prefix follows it; for example piece "bad ", prefix "key" and
   * suffix "!" give "bad key!".
   */
  public static void throwIllegalStateBuilder(Object prefix, String piece, Object suffix) {
    StringBuilder sb = new StringBuilder(piece);
    sb.append(prefix);
    sb.append(suffix);
    String msg = sb.toString();
    throw new IllegalStateException(msg);
  }

  public static void throwIllegalStateAppended(String prefix, Object a, Object b, Object c) {
    StringBuilder sb = new StringBuilder(prefix);
    sb.append(a);
    sb.append(b);
    sb.append(c);
    String msg = sb.toString();
    throw new IllegalStateException(msg);
  }

  public static void throwBoundToBoth(Object a, Object c1, Object c2) {
    String msg = a + " is bound to both " + c1 + " and " + c2;
    throw new IllegalStateException(msg);
  }

  public static void throwIllegalStateConcat(Object a, Object b, Object c) {
    String msg = "" + a + b + c;
    throw new IllegalStateException(msg);
  }

  @Override
  public boolean isAbove(int value) {
    // For kind 23 the threshold is above 7, otherwise above 15. For example, value = 8 passes for
    // kind 23 but not for other kinds.
    switch (kind) {
      case 23:
        return value > 7;
      default:
        return value > 15;
    }
  }

  @Override
  public void accept(Object object) {
    // Kind 18 logs the throwable alone, kinds 26 and 27 label it as an IO or main-thread start
    // failure, and every other kind labels it as a computation start failure.
    switch (kind) {
      case 18: {
        SpLog.logException((Throwable) object);
        return;
      }
      case 26: {
        SpLog.logError("AsyncUtils.startOnIo failed", (Throwable) object);
        return;
      }
      case 27: {
        SpLog.logError("AsyncUtils.startOnMain failed", (Throwable) object);
        return;
      }
      default:
        SpLog.logError("AsyncUtils.startOnComputation failed", (Throwable) object);
        return;
    }
  }

  /**
   * Each bar color is taken from current unless it is null, then from defaults; for example a null
   * current status color with a red current nav color yields the default status color and red nav.
   */
  @Override
  public Object apply(Object defaults, Object current) {
    SystemBarColors defaultColors = (SystemBarColors) defaults;
    SystemBarColors currentColors = (SystemBarColors) current;

    return new SystemBarColors(
        currentColors.getStatusBarColor() == null
            ? defaultColors.getStatusBarColor()
            : currentColors.getStatusBarColor(),
        currentColors.getNavBarColor() == null
            ? defaultColors.getNavBarColor()
            : currentColors.getNavBarColor());
  }

  @Override
  public Drawable getIcon(Object object) {
    return ((AndroidAppInfo) object).getIcon();
  }

  /** Kind 2 is a menu entry's visibility (never shown); other kinds are an entry's action, which does nothing. */
  @Override
  public Object invoke() {
    return kind == 2 ? Boolean.valueOf(isVisible()) : Unit.INSTANCE;
  }

  /**
   * Two apps count as the same item when their package names match, whatever their names or icons.
   */
  @Override
  public boolean equals(Object left, Object right) {
    AndroidAppInfo a = (AndroidAppInfo) left;
    AndroidAppInfo b = (AndroidAppInfo) right;

    return a.getPackageName().equals(b.getPackageName());
  }

  @Override
  public boolean isVisible() {
    return false;
  }

  /**
   * Kind 16 keeps throwables whose message is exactly "retry"; every other kind keeps load states
   * that are no longer loading.
   */
  @Override
  public boolean test(Object object) {
    switch (kind) {
      case 16:
        return "retry".equals(((Throwable) object).getMessage());
      default:
        return !((LoadState) object).loading;
    }
  }

  /**
   * Kind 21 shows an app's name; every other kind shows a key-value item's name.
   */
  @Override
  public String toString(Object object) {
    switch (kind) {
      case 21:
        return ((AndroidAppInfo) object).getName();
      default:
        return ((SpListDialogKeyValueItem) object).getName();
    }
  }
}
