/*
 * Wraps one value and an integer kind so a list dialog can show it. getKey gives an identifier
 * (the enum constant's name, or the integer as decimal text), and getName gives a label looked up
 * through the stored Context. Kinds 0 to 4 expect a value of one specific enum type, and any other
 * kind expects a possibly null Integer holding a minute offset. The kind must match the value's
 * runtime type, or the cast in either method throws ClassCastException.
 */
package unnamed;

import com.cyvatro.android.dialogs.listdialog.SpListDialogKeyValueItem;
import com.cyvatro.android.activity.unlock.ProtectionMethod;
import android.content.Context;

import com.selvalix.spdb.iface.enums.SPDBBankAccountType;
import com.selvalix.spdb.iface.enums.SPDBGender;
import com.selvalix.spdb.iface.enums.SPDBMStatus;
import com.selvalix.spdb.iface.enums.SPDBPaymentMethod;
import com.cyvatro.android.CyvaTroApp;

import java.util.Arrays;

public final class EnumLabelOption implements SpListDialogKeyValueItem {

    public final Context context;
    public final Object value;
    /**
     * Selects how value is read: 0 SPDBBankAccountType, 1 SPDBGender, 2 SPDBMStatus, 3
     * SPDBPaymentMethod, 4 ProtectionMethod, and any other number an Integer.
     */
    public final int kind;

    public EnumLabelOption(Object value, Context context, int kind) {
        this.kind = kind;
        this.value = value;
        this.context = context;
    }

    @Override
    public final String getKey() {
        // For kinds 0 to 4, a null value throws NullPointerException at name(). Only the Integer
        // branch tolerates null.
        switch (this.kind) {
            case 0:
                return ((SPDBBankAccountType) this.value).name();
            case 1:
                return ((SPDBGender) this.value).name();
            case 2:
                return ((SPDBMStatus) this.value).name();
            case 3:
                return ((SPDBPaymentMethod) this.value).name();
            case 4:
                return ((ProtectionMethod) this.value).name();
            default:
                // A null Integer yields "" rather than null, so callers always get a string here.
                // For example, 330 yields "330".
                Integer num = (Integer) this.value;
                String valueOf = num == null ? null : String.valueOf(num.intValue());
                return valueOf == null ? "" : valueOf;
        }
    }

    @Override
    public final String getName() {
        String string = null;
        Object obj = this.value;
        Context context = this.context;
        // Enum kinds map each constant to a localized label. A constant not listed reaches
        // BranchErrors.noWhenBranchMatched(), and if that returns, getName yields null.
        switch (this.kind) {
            case 0:
                switch ((SPDBBankAccountType) obj) {
                    case spdb_batChecking:
                        string = context.getString(StringResourceIds.checking);
                        break;
                    case spdb_batMoneyManager:
                        string = context.getString(StringResourceIds.money_manager);
                        break;
                    case spdb_batSavings:
                        string = context.getString(StringResourceIds.savings);
                        break;
                    case spdb_batUnknown:
                        string = context.getString(StringResourceIds.unknown);
                        break;
                    default:
                        BranchErrors.noWhenBranchMatched();
                        break;
                }
                break;
            case 1:
                switch ((SPDBGender) obj) {
                    case spdb_grFemale:
                        string = context.getString(StringResourceIds.female);
                        break;
                    case spdb_grMale:
                        string = context.getString(StringResourceIds.male);
                        break;
                    case spdb_grUnknown:
                        string = context.getString(StringResourceIds.unknown);
                        break;
                    default:
                        BranchErrors.noWhenBranchMatched();
                        break;
                }
                break;
            case 2:
                switch ((SPDBMStatus) obj) {
                    case spdb_msDivorced:
                        string = context.getString(StringResourceIds.divorced);
                        break;
                    case spdb_msMarried:
                        string = context.getString(StringResourceIds.married);
                        break;
                    case spdb_msSingle:
                        string = context.getString(StringResourceIds.single);
                        break;
                    case spdb_msWidowed:
                        string = context.getString(StringResourceIds.widowed);
                        break;
                    case spdb_msUnknown:
                        string = context.getString(StringResourceIds.unknown);
                        break;
                    default:
                        BranchErrors.noWhenBranchMatched();
                        break;
                }
                break;
            case 3:
                switch ((SPDBPaymentMethod) obj) {
                    case spdb_pmCash:
                        string = context.getString(StringResourceIds.cash);
                        break;
                    case spdb_pmCheck:
                        string = context.getString(StringResourceIds.check);
                        break;
                    case spdb_pmCreditCard:
                        string = context.getString(StringResourceIds.credit_card);
                        break;
                    case spdb_pmPayPal:
                        string = context.getString(StringResourceIds.pay_pal);
                        break;
                    case spdb_pmUnknown:
                        string = context.getString(StringResourceIds.unknown);
                        break;
                    case spdb_pmWireTransfer:
                        string = context.getString(StringResourceIds.wire_transfer);
                        break;
                    default:
                        BranchErrors.noWhenBranchMatched();
                        break;
                }
                break;
            case 4:
                // ProtectionMethod carries its own string resource id, so this kind needs no
                // per-constant switch.
                return context.getString(((ProtectionMethod) obj).nameStringId);
            default:
                Integer num = (Integer) obj;
                if (num == null) {
                    // A missing offset is shown with the same "unknown" label the enum kinds use.
                    return context.getString(StringResourceIds.unknown);
                }
                // the value is an offset in minutes
                long offsetMinutes = num.intValue();
                long minutesPerHour = 60;
                // Java division truncates toward zero, so hours and the leftover minutes share the
                // offset's sign. For -90, hours is -1 and minutes is -90 - (-60) = -30.
                long hours = offsetMinutes / minutesPerHour;
                // This is hours modulo 24 with the sign kept. For 1500 minutes, hours is 25 and
                // shownHours is 1, so the result is "UTC +1:00".
                long shownHours = hours - (hours / 24) * 24;
                long minutes = offsetMinutes - (hours * minutesPerHour);
                // The sign is carried by the hours part only, so the minutes are printed without
                // it.
                long abs = Math.abs(minutes);
                // Formatting "%%0%dd" with 2 builds the pattern "%02d". The next line then pads
                // minutes to two digits, so 5 becomes "05".
                String format = String.format(CyvaTroApp.getAppLocale(), "%%0%dd", Arrays.copyOf(new Object[]{2}, 1));
                String paddedMinutes = String.format(format, Arrays.copyOf(new Object[]{Long.valueOf(abs)}, 1));
                StringBuilder sb = new StringBuilder();
                sb.append("UTC ");
                // A non-negative hour gets an explicit "+". A negative one already prints its own
                // minus, so -90 gives "UTC -1:30" and 0 gives "UTC +0:00".
                sb.append(shownHours >= 0 ? "+" : "");
                sb.append(shownHours);
                sb.append(':');
                sb.append(paddedMinutes);
                return sb.toString();
        }
        return string;
    }
}
