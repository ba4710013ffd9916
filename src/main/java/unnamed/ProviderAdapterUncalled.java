package unnamed;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.text.SpannableString;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.material.floatingtoolbar.FloatingToolbarLayout;
import com.cyvatro.android.activity.frw.FrwAbstractActivity;
import com.cyvatro.android.activity.preferences.LocalBackupPreferenceFragment;
import com.cyvatro.android.core.SpAppManager;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Members that the shrinker merged into ProviderAdapter and that nothing in the tree calls: Tink's
 * KeysetManager (adding and creating keys, the keyset and its key ids, built from a value holder).
 * They need renamed library copies that are not in the tree and stand aside from ProviderAdapter
 * here.
 */
public final class ProviderAdapterUncalled {
    public Object target;

    /**
     * The cast to WrappedValue runs here, so a holder whose value has another type fails at
     * construction rather than on first use.
     */
    public ProviderAdapterUncalled(ValueHolder holder) {
        this.target = (WrappedValue) holder.value;
    }

    /**
     * Both the id choice and the append run under this instance's lock, so a concurrent addKey
     * cannot pick the same id before this key is in the keyset.
     */
    public void addKey(KeyTemplateSpec template) throws GeneralSecurityException {
        synchronized (this) {
            KeyMessage key;
            synchronized (this) {
                key = createKey(KeyRegistry.newKeyData(template), template.outputPrefixType());
            }
            MessageBuilder builder = (KeysetBuilder) this.target;
            // Every write to builder.instance is preceded by copyOnWrite(); keep that pairing for
            // any new write.
            builder.copyOnWrite();
            KeysetMessage.addKey((KeysetMessage) builder.instance, key);
        }
    }

    /**
     * Returns an enabled key with the given data, an id not yet used in the keyset, and the given
     * prefix type.
     */
    public KeyMessage createKey(KeyDataSpec keyData, OutputPrefix prefix) throws GeneralSecurityException {
        synchronized (this) {
            int i;
            // Draw random ids until one is not used by the keyset yet.
            while (true) {
                synchronized (this) {
                    i = RandomIds.nextKeyId();
                    // hasKeyId scans the keys already in the builder, so ids are unique only
                    // within this keyset.
                    if (!hasKeyId(i)) break;
                }
            }
            // An unknown prefix throws before any key is built, and addKey then appends nothing.
            if (prefix == OutputPrefix.UNKNOWN_PREFIX) {
                throw new GeneralSecurityException("unknown output prefix type");
            }
            MessageBuilder builder = KeyMessage.newBuilder();
            builder.copyOnWrite();
            KeyMessage.setKeyData((KeyMessage) builder.instance, keyData);
            builder.copyOnWrite();
            KeyMessage.setKeyId((KeyMessage) builder.instance, i);
            builder.copyOnWrite();
            KeyMessage.setEnabledStatus((KeyMessage) builder.instance);
            builder.copyOnWrite();
            KeyMessage.setOutputPrefixType((KeyMessage) builder.instance, prefix);
            KeyMessage key = (KeyMessage) builder.build();
            return key;
        }
    }

    /**
     * Synchronized like addKey, so the keyset is never built while a key is being appended.
     */
    public synchronized KeysetHolder getKeyset() {
        return KeysetHolder.fromKeyset((KeysetMessage) ((KeysetBuilder) this.target).build());
    }

    /**
     * A linear scan over all keys, and createKey calls it once for every id it draws.
     */
    public boolean hasKeyId(int i) {
        synchronized (this) {
            Iterator it = Collections.unmodifiableList(((KeysetMessage) ((KeysetBuilder) this.target).instance).keyList()).iterator();
            while (true) {
                if (!it.hasNext()) {
                    return false;
                }
                if (((KeyMessage) it.next()).keyId() == i) {
                    return true;
                }
            }
        }
    }
}
