/*
 * Stores a chosen Config in one of two slots of a ConfigLabelHolder and shows it on the matching
 * label, formatted with the shared card-validity-date formatter. The kind given at construction
 * picks the slot.
 */
package unnamed;

import com.cyvatro.android.formats.Formats;
import kotlin.jvm.functions.Function1;

public final class ConfigLabelUpdater implements Function1 {
    public final int kind;
    public final ConfigLabelHolder holder;

    public ConfigLabelUpdater(ConfigLabelHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public Object invoke(Object profile) {
        // Kind 0 fills the first profile and label; every other kind, not just 1, fills the
        // second.
        switch (this.kind) {
            case 0:
                Config firstProfile = (Config) profile;
                this.holder.firstProfile = firstProfile;
                this.holder.firstLabel.setText(firstProfile.resolve(Formats.INSTANCE.getCreditCardValidityDateFormatter()));
                break;
            default:
                Config  secondProfile = (Config) profile;
                this.holder.secondProfile = secondProfile;
                this.holder.secondLabel.setText(secondProfile.resolve(Formats.INSTANCE.getCreditCardValidityDateFormatter()));
                break;
        }
        // The update is a side effect only, so the Function1 result is always null.
        return null;
    }
}
