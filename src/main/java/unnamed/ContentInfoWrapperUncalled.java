package unnamed;

import com.cyvatro.android.SPDBManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.cyvatro.android.activity.preferences.LocalBackupPreferenceFragment;
import com.cyvatro.android.logging.SpLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Members that the shrinker merged into ContentInfoWrapper and that nothing in the tree calls:
 * Tink's key-data creation from a key format (the real Tink library serves it), and Picasso's
 * memory LruCache (kind 17), which only the left-out second copy FaviconLoader creates. They need
 * renamed library copies that are not in the tree and stand aside from ContentInfoWrapper here.
 */
public class ContentInfoWrapperUncalled {
    public final int kind;
    public Object wrapped;

    public KeyDataProto serializeProto(KeyFormatBytes keyFormat) throws GeneralSecurityException {
        KeyTypeHandler keyManager = (KeyTypeHandler) this.wrapped;
        try {
            KeyFactoryHelper factory = keyManager.keyFactory();
            // The format is parsed and validated before any key is created.
            ProtoMessage parsedFormat = factory.parseKeyFormat(keyFormat);
            factory.validateKeyFormat(parsedFormat);
            ProtoMessage key = factory.createKey(parsedFormat);
            ProtoBuilder builder = KeyDataProto.newBuilder();
            String typeUrl = keyManager.getKeyType();
            // copyOnWrite comes before every setter so that the builder mutates its own instance.
            builder.copyOnWrite();
            KeyDataProto.setTypeUrl((KeyDataProto) builder.instance, typeUrl);

            ByteStringValue serialized;
            try {
                int size = ((SchemaMessage) key).getSerializedSize(null);
                byte[] bytes = new byte[size];
                ArrayEncoder encoder = new ArrayEncoder(bytes, size);
                key.writeTo(encoder);
                // The encoder must have filled exactly the precomputed size. Any shortfall throws.
                if (encoder.limit - encoder.position != 0) {
                    throw new IllegalStateException("Did not write as much data as expected.");
                }
                serialized = new ByteStringValue(bytes);
            } catch (IOException e) {
                throw new RuntimeException(key.serializingErrorMessage("ByteString"), e);
            }

            builder.copyOnWrite();
            KeyDataProto.setValue((KeyDataProto) builder.instance, serialized);
            KeyMaterialKind materialKind = keyManager.keyMaterialKind();
            builder.copyOnWrite();
            KeyDataProto.setKeyMaterialType((KeyDataProto) builder.instance, materialKind);
            return (KeyDataProto) builder.build();
        } catch (InvalidProtoException e) {
            throw new GeneralSecurityException("Unexpected proto", e);
        }
    }

    public ContentInfoWrapperUncalled(Context context) {
        kind = 17;
        StringBuilder sb = TextCache.builder;
        // "activity" is the Context.ACTIVITY_SERVICE name.
        ActivityManager manager = (ActivityManager) context.getSystemService("activity");
        // 0x100000 is ApplicationInfo.FLAG_LARGE_HEAP; the cache gets a seventh of the memory class
        int cacheSize = (int) (((context.getApplicationInfo().flags & 0x100000) != 0 ? manager.getLargeMemoryClass()
                : manager.getMemoryClass()) * 1048576L / 7L);
        // The size is computed in long so that a memory class of 2048 MB or more cannot overflow
        // int before the division. For example, 256 MB gives 268435456 / 7 = 38347922 bytes.
        wrapped = new SizedLruCache(cacheSize);
    }
}
