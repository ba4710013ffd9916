/*
 * Builds four static objects once, at class load: d13 over q25, x62 over o25, and c13 and t62 over
 * the value ft4.b derives from the Tink XChaCha20Poly1305 key type URL.
 */
package unnamed;

public abstract class r25 {
    public static final d13 a;
    public static final c13 b;
    public static final x62 c;
    public static final t62 d;

    static {
        f00 f = ft4.b("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
        a = new d13(q25.class);
        b = new c13(f);
        c = new x62(o25.class);
        e84 e = new e84(21);
        d = new t62(f, e);
    }
}
