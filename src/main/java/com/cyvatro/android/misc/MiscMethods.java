package com.cyvatro.android.misc;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import unnamed.KeyboardUtils;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.clipboardcompat.ClipboardManagerCompat;
import com.cyvatro.android.misc.clipboardcompat.ClipboardManagerCompatFactory;
import com.cyvatro.android.misc.drawables.SPDrawableTools;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.IDN;
import java.net.URI;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

@SuppressWarnings("unused")
@Deprecated
public class MiscMethods {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public static final Handler MAIN_THREAD = new Handler(Looper.getMainLooper());
    public static Cipher cipher = null;

    public static boolean isSamsung() {
        return checkForVendor("samsung");
    }

    public static boolean checkForVendor(String vendor) {
        final String lowerVendor = vendor.toLowerCase();
        final Field[] buildFields = Build.class.getFields();
        for (final Field field : buildFields) {
            try {
                if (!Modifier.isPrivate(field.getModifiers()) && field.getType().equals(String.class)) {
                    String value = ((String) field.get(null)).toLowerCase();
                    if (value.contains(lowerVendor)) {
                        return true;
                    }
                }
            } catch (Throwable e) {
                SpLog.logException(e);
            }
        }

        return false;
    }

    public static long getFirstInstalled() {
        final ArrayList<Long> firstInstalled = new ArrayList<>();

        try {
            PackageInfo info = CyvaTroApp.getAppContext().getPackageManager().getPackageInfo(CyvaTroApp.getAppContext().getPackageName(), 0);
            firstInstalled.add(info.firstInstallTime);
        } catch (Throwable t) {
            SpLog.logException(t);
        }

        try {
            PackageInfo info = CyvaTroApp.getAppContext().getPackageManager().getPackageInfo(CyvaTroApp.getAppContext().getPackageName(), 0);
            Field field = PackageInfo.class.getField("firstInstallTime");
            firstInstalled.add(field.getLong(info));
        } catch (Throwable t) {
            SpLog.logException(t);
        }

        try {
            ApplicationInfo appInfo = CyvaTroApp.getAppContext().getPackageManager().getApplicationInfo(CyvaTroApp.getAppContext().getPackageName(), 0);
            firstInstalled.add(new File(appInfo.sourceDir).lastModified());
        } catch (Throwable t) {
            SpLog.logException(t);
        }

        long min = System.currentTimeMillis();
        for (Long val : firstInstalled) {
            if (val != null && val < min) {
                min = val;
            }
        }

        return min;
    }

    public static boolean isChromium() {
        if (checkForVendor("chromium")) return true;

        if (Build.DEVICE != null && Build.DEVICE.matches(".+_cheets")) {
            return true;
        }

        return (CyvaTroApp.getAppContext().getPackageManager().
                hasSystemFeature("org.chromium.arc.device_management"));
    }

    public static HttpURLConnection createConnection(String urlString, int timeout) {
        try {
            URL ul = new URL(getMachineReadableUrl(urlString));
            URI uri = ul.toURI().normalize();
            ul = uri.toURL();

            HttpURLConnection urlConnection;
            if (ul.getProtocol().equalsIgnoreCase("https")) {
                urlConnection = (HttpsURLConnection) ul.openConnection();
            } else {
                urlConnection = (HttpURLConnection) ul.openConnection();
            }

            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setConnectTimeout(timeout);
            urlConnection.setReadTimeout(timeout);

            return urlConnection;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static void fastCopy(InputStream inputStream, OutputStream outputStream) throws IOException {
        ReadableByteChannel in = Channels.newChannel(inputStream);
        WritableByteChannel out = Channels.newChannel(outputStream);

        fastCopy(in, out);

        in.close();
        out.close();
    }

    /**
     * Writes the stream into the file, replacing what it held; both are closed afterwards.
     */
    public static void copyInputStreamToFile(InputStream inputStream, File file) throws IOException {
        fastCopy(inputStream, new FileOutputStream(file));
    }

    public static void fastCopy(ReadableByteChannel src, WritableByteChannel dest) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocateDirect(16 * 1024);
        while (src.read(buffer) != -1) {
            ((Buffer) buffer).flip();
            dest.write(buffer);
            buffer.compact();
        }
        ((Buffer) buffer).flip();
        while (buffer.hasRemaining()) {
            dest.write(buffer);
        }
    }

    public static String intentToString(Intent intent) {
        if (intent == null) {
            return "";
        }

        return intent.toString() + " " + bundleToString(intent.getExtras());
    }

    public static String bundleToString(Bundle bundle) {
        StringBuilder out = new StringBuilder("Bundle[");

        if (bundle == null) {
            out.append("null");
        } else {
            boolean first = true;
            for (String key : bundle.keySet()) {
                if (!first) {
                    out.append(", ");
                }

                out.append(key).append('=');

                Object value = bundle.get(key);

                if (value instanceof int[]) {
                    out.append(Arrays.toString((int[]) value));
                } else if (value instanceof byte[]) {
                    out.append(Arrays.toString((byte[]) value));
                } else if (value instanceof boolean[]) {
                    out.append(Arrays.toString((boolean[]) value));
                } else if (value instanceof short[]) {
                    out.append(Arrays.toString((short[]) value));
                } else if (value instanceof long[]) {
                    out.append(Arrays.toString((long[]) value));
                } else if (value instanceof float[]) {
                    out.append(Arrays.toString((float[]) value));
                } else if (value instanceof double[]) {
                    out.append(Arrays.toString((double[]) value));
                } else if (value instanceof String[]) {
                    out.append(Arrays.toString((String[]) value));
                } else if (value instanceof CharSequence[]) {
                    out.append(Arrays.toString((CharSequence[]) value));
                } else if (value instanceof Parcelable[]) {
                    out.append(Arrays.toString((Parcelable[]) value));
                } else if (value instanceof Bundle) {
                    out.append(bundleToString((Bundle) value));
                } else {
                    out.append(value);
                }

                first = false;
            }
        }

        out.append("]");
        return out.toString();
    }

    // Removes EN QUAD (U+2000) - HAIR SPACE (U+200A), OGHAM SPACE MARK (U+1680) and MONGOLIAN VOWEL SEPARATOR (U+180E)
    public static String trimString(String string) {
        String result = string.replaceAll("[\u2000-\u200A\u1680\u180E\u202F\u205F\u3000\u00A0\u0009]", "");
        return result.trim();
    }

    public static String getMachineReadableUrl(String url) {
        String resultUrl = url;

        if (TextUtils.isEmpty(url)) {
            return resultUrl;
        }

        try {
            URL ul;
            if (UrlUtils.isWebUrl(url)) {
                ul = new URL(url);
            } else {
                String httpUrl = "http://" + url;
                if (UrlUtils.isWebUrl(httpUrl)) {
                    ul = new URL(httpUrl);
                } else {
                    throw new IllegalArgumentException("Provided string is not a valid URL");
                }
            }
            ul = new URL(ul.toString().replace(ul.getProtocol() + "://" + ul.getHost(), (ul.getProtocol() + "://" + ul.getHost()).toLowerCase()));

            final String fixHost = IDN.toASCII(ul.getHost());
            if (!TextUtils.equals(fixHost, ul.getHost())) {
                URI uri = ul.toURI().normalize();

                resultUrl = uri.toString().replace(ul.getProtocol() + "://" + ul.getHost(), ul.getProtocol() + "://" + fixHost);
            } else {
                URI uri = ul.toURI().normalize();

                resultUrl = uri.toString();
            }
        } catch (Exception e) {
            SpLog.logException(e);
        }

        return resultUrl;
    }

    public static String getHumanReadableUrl(String url) {
        String resultUrl = url;

        if (TextUtils.isEmpty(url)) {
            return resultUrl;
        }

        try {
            URL ul;
            if (UrlUtils.isWebUrl(url)) {
                ul = new URL(url);
            } else {
                String httpUrl = "http://" + url;
                if (UrlUtils.isWebUrl(httpUrl)) {
                    ul = new URL(httpUrl);
                } else {
                    throw new IllegalArgumentException("Provided string is not a valid URL");
                }
            }
            ul = new URL(ul.toString().replace(ul.getProtocol() + "://" + ul.getHost(), (ul.getProtocol() + "://" + ul.getHost()).toLowerCase()));

            String fixHost = IDN.toUnicode(ul.getHost());
            if (!TextUtils.equals(fixHost, ul.getHost())) {
                URI uri = ul.toURI().normalize();

                resultUrl = uri.toString().replace(ul.getProtocol() + "://" + ul.getHost(), ul.getProtocol() + "://" + fixHost);
            } else {
                URI uri = ul.toURI().normalize();

                resultUrl = uri.toString();
            }
        } catch (Exception e) {
            SpLog.logException(e);
        }

        return resultUrl;
    }

    public static boolean isTablet(Context context) {
        return !context.getResources().getBoolean(R.bool.is_phone);
    }

    public static class EmailValidator {
        public static EmailValidator emailValidator = new EmailValidator();

        public static EmailValidator getInstance() {
            return emailValidator;
        }

        public boolean isValid(String emailAddress) {
            try {
                return CyvaTroApp.getAppContext().getSpAppManager().getSpcManager().isEmail(emailAddress);
            } catch (Exception e) {
                SpLog.logException(e);
            }

            return false;
        }
    }

    public static void openAppRating(Activity context) {
        // Try Google play
        final String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Market (Google play) app seems not installed, let's try to open a webbrowser
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void openDownloadsFolder(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("content://com.android.externalstorage.documents/document/primary:Download"), "vnd.android.document/directory");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!tryStartActivity(context, intent)) {
            Intent downloadIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            downloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!tryStartActivity(context, downloadIntent)) {
                SpLog.logError("openDownloadsFolder: no activity found to open Downloads");
            }
        }
    }

    public static boolean tryStartActivity(final Context context, final Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            context.startActivity(intent);

            return true;
        } catch (ActivityNotFoundException e) {
            SpLog.logException(e);
        }

        return false;
    }

    @SafeVarargs
    public static <Params> void executeTask(final AsyncTask<Params, ?, ?> task, final Params... args) {
        try {
            //noinspection unchecked
            task.executeOnExecutor(executor, args);
        } catch (Throwable t) {
            try {
                SpLog.logException(t);
                //noinspection unchecked
                task.execute(args);
            } catch (Throwable ignored) {
                SpLog.logException(ignored);
            }
        }
    }

    /**
     * The app's services run in the foreground, so from Android 8 they are started as foreground
     * services (each calls startForeground once it runs).
     */
    public static void startService(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }

    public static void hideKeyboard(Activity activity) {
        KeyboardUtils.hideKeyboard(activity);
    }

    public static void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        try {
            AsyncUtils.checkNotMain();
            runnable.run();
        } catch (Throwable e) {
            AsyncUtils.startOnComputation(runnable::run);
        }
    }

    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }

        fileOrDirectory.delete();
    }

    @Deprecated
    public static class SimpleWrap<T> {
        public T value;

        public SimpleWrap(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }

        public void setValue(T value) {
            this.value = value;
        }
    }

    public static String getTextFromClipboard() {
        ClipboardManagerCompat clipboardManagerCompat = ClipboardManagerCompatFactory.create(CyvaTroApp.getAppContext().getApplicationContext());

        CharSequence clipboardText = "";
        if (clipboardManagerCompat.hasText()) {
            CharSequence clipboardTextTemp = clipboardManagerCompat.getText();
            if (clipboardTextTemp != null) {
                clipboardText = clipboardTextTemp;
            }
        }

        String[] from = new String[]{
                String.valueOf('\u2063'),   // INVISIBLE SEPARATOR (U+2063)
                String.valueOf('\u2063'),   // INVISIBLE SEPARATOR (U+2063)
                String.valueOf('\u200B')    // ZERO WIDTH SPACE (U+200B)
        };
        String[] to = new String[]{
                "",
                "",
                ""
        };

        // remove invisible chars
        CharSequence input = TextUtils.replace(clipboardText, from, to);

        if (TextUtils.isEmpty(input)) {
            return "";
        }

        return input.toString();
    }

    public static void expandView(View v) {
        expandView(v, 1f);
    }

    public static void expandView(final View v, float scale) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        float scaledHeight = v.getMeasuredHeight();
        scaledHeight *= scale;
        final int targetHeight = (int) scaledHeight;

        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    public static void collapseView(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    public static DataOutputStream getEncodedOutputStream(OutputStream outputStream, String password) {
        try {
            StringBuilder keyStringBuilder = new StringBuilder(password);
            int i = 0;
            while (keyStringBuilder.length() < 128 / 8) {
                keyStringBuilder.append(keyStringBuilder.charAt(i));
                i++;
            }

            String key = keyStringBuilder.toString();

            // Truncate to 16 characters
            if (key.length() > 128 / 8) {
                key = key.substring(0, 128 / 8);
            }

            SecretKeySpec skeySpec = null;
            try {
                byte[] keyBytes = key.getBytes(Charset.forName("UTF-8"));
                skeySpec = new SecretKeySpec(keyBytes, "AES");

                if (cipher == null) {
                    cipher = Cipher.getInstance("AES/ECB/NoPadding");
                    SpLog.log("CryptoProvider." + "Cipher: " + cipher.getProvider().getName());
                }

                cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            } catch (Throwable e) {
                SpLog.logException(e);
                skeySpec = null;
            }

            if (skeySpec == null) {
                try {
                    byte[] keyBytes = Arrays.copyOf(key.getBytes(Charset.forName("UTF-8")), 16);
                    skeySpec = new SecretKeySpec(keyBytes, "AES");

                    if (cipher == null) {
                        cipher = Cipher.getInstance("AES/ECB/NoPadding");
                        SpLog.log("CryptoProvider." + "Cipher: " + cipher.getProvider().getName());
                    }

                    cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
                } catch (Throwable e) {
                    SpLog.logException(e);
                }
            }

            CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, cipher);

            return new DataOutputStream(cipherOutputStream);
        } catch (Exception e) {
            SpLog.logException(e);
        }

        return null;
    }

    public static void alignDataOutputStream(DataOutputStream dataOutputStream) throws IOException {
        final int maxBlockSize = 128 / 8;

        int tail = dataOutputStream.size();
        int rest = (tail / maxBlockSize + 1) * maxBlockSize - tail;
        for (int i = 0; i < rest; i++) {
            dataOutputStream.writeByte(0);
        }
    }

    public static DataInputStream getDecodedStreamForStream(InputStream inputStream, String password) {
        StringBuilder keyStringBuilder = new StringBuilder(password);
        int i = 0;
        while (keyStringBuilder.length() < 128 / 8) {
            keyStringBuilder.append(keyStringBuilder.charAt(i));
            i++;
        }

        String key = keyStringBuilder.toString();

        // Truncate to 16 characters
        if (key.length() > 128 / 8) {
            key = key.substring(0, 128 / 8);
        }

        SecretKeySpec skeySpec = null;
        try {
            byte[] keyBytes = key.getBytes(Charset.forName("UTF-8"));
            skeySpec = new SecretKeySpec(keyBytes, "AES");

            if (cipher == null) {
                cipher = Cipher.getInstance("AES/ECB/NoPadding");
                SpLog.log("CryptoProvider." + "Cipher: " + cipher.getProvider().getName());
            }

            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        } catch (Throwable e) {
            SpLog.logException(e);
            skeySpec = null;
        }

        if (skeySpec == null) {
            try {
                byte[] keyBytes = Arrays.copyOf(key.getBytes(Charset.forName("UTF-8")), 16);
                skeySpec = new SecretKeySpec(keyBytes, "AES");

                if (cipher == null) {
                    cipher = Cipher.getInstance("AES/ECB/NoPadding");
                    SpLog.log("CryptoProvider." + "Cipher: " + cipher.getProvider().getName());
                }

                cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            } catch (Throwable e) {
                SpLog.logException(e);
            }
        }

        CipherInputStream cipherInputStream = new CipherInputStream(inputStream, cipher);

        return new DataInputStream(cipherInputStream);
    }

    public final static char[] hexArray = "0123456789ABCDEF".toCharArray();
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }

        return new String(hexChars);
    }

    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i+1), 16));
        }

        return data;
    }

    /** @noinspection SameParameterValue*/
    public static int dip2px(Context ctx, float dip) {
        float density = ctx.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public synchronized static String getSHA256Hash(String pass) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash;
            digest.reset();
            hash = digest.digest(pass.getBytes(Charset.forName("UTF-8")));
            return bytesToHex(hash);
        } catch (Exception ex) {
            SpLog.logException(ex);
            return null;
        }
    }

    public static Context getThemedContext(Context context) {
        int themeResId = 0;
        try {
            //noinspection unchecked
            Method method = Context.class.getMethod("getThemeResId");
            method.setAccessible(true);
            themeResId = (int) method.invoke(context);
        } catch (Exception e) {
            SpLog.logException(e);
        }
        if (themeResId == 0) {
            themeResId = R.style.Theme_StyledActionBar;
        }
        return themeResId != 0 ? new ContextThemeWrapper(context, themeResId) : context;
    }

    public static View inflateTextPasswordLayout(Context ctx) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(getThemedContext(ctx)).inflate(R.layout.password_layout, null);
        final EditText passwordEditText = view.findViewById(R.id.passwordEditText);
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        ImageView viewPasswordImage = view.findViewById(R.id.viewPasswordImage);
        viewPasswordImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int selectionStart = passwordEditText.getSelectionStart();
                    int selectionEnd = passwordEditText.getSelectionEnd();
                    if (passwordEditText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        SPDrawableTools.switchEyeState((ImageView) v, false);
                    } else if (passwordEditText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        SPDrawableTools.switchEyeState((ImageView) v, true);
                    }
                    passwordEditText.setSelection(selectionStart, selectionEnd);
                }
                return false;
            }
        });
        return view;
    }

    public static class LongClickCopyListener implements View.OnLongClickListener {
        public final String dialogTitle;

        public LongClickCopyListener(String dialogTitle) {
            this.dialogTitle = dialogTitle;
        }

        @Override
        public boolean onLongClick(View v) {
            TextView tv = (TextView) v;
            Context ctx = v.getContext();
            ClipboardUtils.copy(tv.getText().toString(), ctx);
            return true;
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }

    public static long copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[4096];
        long count = 0;
        for (int n; -1 != (n = input.read(buffer)); ) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    public static void copy(File src, File dst) throws IOException {
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        try {
            if (dst.exists()) {
                dst.delete();
                dst.createNewFile();
            }
            inStream = new FileInputStream(src);
            outStream = new FileOutputStream(dst);
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);

        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    public static String GetClientVersion(){
        return CyvaTroApp.getAppContext().getString(R.string.client_name) + "/8.10.1.7181";
    }

    public static String bytes2String(byte[] data) {
        return new String(data, Charset.forName("UTF-8"));
    }

    public static byte[] getRandomBytes(int size) {
        byte[] challenge = new byte[size];
        SecureRandom sr = new SecureRandom();
        sr.nextBytes(challenge);
        return challenge;
    }

    public static String getSDKCodeName() {
        Field[] fields = Build.VERSION_CODES.class.getFields();
        String codename = "";
        for (Field field : fields) {
            String fieldName = field.getName();
            int fieldValue = -1;

            try {
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {
                SpLog.logException(e);
            } catch (IllegalAccessException e) {
                SpLog.logException(e);
            } catch (NullPointerException e) {
                SpLog.logException(e);
            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                codename = fieldName;
            }
        }

        return codename + " " + Build.VERSION.RELEASE;
    }

    public static boolean isVisible(View view, int percent) {
        if (view == null) {
            return false;
        }

        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }

        final Rect currentViewRect = new Rect();
        boolean partiallyVisible = view.getGlobalVisibleRect(currentViewRect);
        if (!partiallyVisible) {
            return false;
        }

        long visibleArea = (long) currentViewRect.height() * (long) currentViewRect.width();
        long totalViewArea = (long) view.getHeight() * (long) view.getWidth();
        if (totalViewArea <= 0) {
            return false;
        }

        return (visibleArea * 100) >= (totalViewArea * (long) percent);
    }
}
