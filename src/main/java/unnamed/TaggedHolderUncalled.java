package unnamed;

import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.spph.api.ifc.CBCredentialsList;
import com.cyvatro.android.spph.api.ifc.Credential;
import com.cyvatro.android.spph.api.ifc.Login;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import dagger.internal.Provider;

/**
 * Members that the shrinker merged into TaggedHolder and that nothing in the tree calls: a
 * Firebase/datatransport object encoder entry point (looks an encoder up by the object's class).
 * It needs renamed library copies that are not in the tree and stands aside from TaggedHolder
 * here.
 */
public class TaggedHolderUncalled {
    public final int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Encoders are looked up by class in the map in `primary`. A ResultBundle with no registered
     * encoder throws EncodingFailure before anything is written to the stream.
     */
    public void encodeTo(ResultBundle resultBundle, ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        HashMap hashMap = (HashMap) this.primary;
        ProtoEncodingContext context = new ProtoEncodingContext(byteArrayOutputStream, hashMap, (HashMap) this.secondary, (TypeEncoder) this.tertiary);
        BaseEncoder encoder = (TypeEncoder) hashMap.get(ResultBundle.class);
        if (encoder == null) {
            throw new EncodingFailure(Messages.withClass(ResultBundle.class, "No encoder for "));
        }
        encoder.encode(resultBundle, context);
    }
}
