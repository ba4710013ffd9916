package unnamed;

import com.cyvatro.android.exim.EximManager;
import com.cyvatro.android.activity.unlock.ProtectionMethod;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Parcel;
import android.os.StatFs;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsetsController;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.providerevents.exception.ImportCredentialsException;
import androidx.credentials.providerevents.exception.ImportCredentialsNoExportOptionException;
import androidx.credentials.providerevents.transfer.ProviderImportCredentialsResponse;

import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.android.material.navigationrail.NavigationRailView;
import com.cyvatro.android.activity.exim.ImportActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.logging.SpLog;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import kotlin.jvm.internal.Intrinsics;
import com.f2prateek.rx.preferences2.Preference;

/**
 * Members that the shrinker merged into TypedHolder2 and that nothing in the tree calls: kotlin-
 * reflect's Kotlin metadata header visitor (reads k, mv, xs, xi and the d1/d2 arrays). They need
 * renamed library copies that are not in the tree and stand aside from TypedHolder2 here.
 */
public class TypedHolder2Uncalled implements AnnotationValueVisitor {
    public final int kind;
    public Object target;

    @Override
    public final AnnotationValueVisitor visitAnnotation(ClassId pipeline, MethodName sendFlow) {
        return null;
    }

    @Override
    public final void visitEnd() {
    }

    @Override
    public final void visit(MethodName pass, Object cfiTablePtr) {
        // Only the keys k, mv, xs and xi are recorded, and only when the value has the expected
        // type. Other keys, mistyped values and an empty xs are ignored.
        MetadataHeaderReader headerReader = (MetadataHeaderReader) this.target;
        String key = pass.asString();
        if (!"k".equals(key)) {
            if (!"mv".equals(key)) {
                if (!"xs".equals(key)) {
                    if ("xi".equals(key)) {
                        if (!(cfiTablePtr instanceof Integer)) {
                            return;
                        } else {
                            headerReader.extraInt = (Integer) cfiTablePtr;
                        }
                    }
                } else {
                    if (!(cfiTablePtr instanceof String)) {
                        return;
                    }
                    String str = (String) cfiTablePtr;
                    if (str.isEmpty()) {
                        return;
                    } else {
                        headerReader.extraString = str;
                    }
                }
            } else {
                if (!(cfiTablePtr instanceof int[])) {
                    return;
                }
                headerReader.metadataVersion = (int[]) cfiTablePtr;
            }
        } else {
            if (!(cfiTablePtr instanceof Integer)) {
                return;
            }
            Integer num = (Integer) cfiTablePtr;
            // Ids missing from the table map to UNKNOWN rather than null.
            HeaderKind headerKind = (HeaderKind) HeaderKind.entriesById.get(num);
            if (headerKind == null) {
                headerKind = HeaderKind.UNKNOWN;
            }
            headerReader.headerKind = headerKind;
        }
    }

    @Override
    public final void visitClassLiteral(MethodName decoder, ArrayTypeKey arrayType) {
    }

    @Override
    public final ArrayValueVisitor visitArray(MethodName pass) {
        String key = pass.asString();
        // Only the d1 and d2 arrays are read. Returning null skips any other array.
        if ("d1".equals(key)) {
            return new DataArrayVisitor(this, 0);
        }
        if ("d2".equals(key)) {
            return new DataArrayVisitor(this, 1);
        }
        return null;
    }

    @Override
    public final void visitEnum(MethodName decoder, ClassId type, MethodName traitClass) {
    }
}
