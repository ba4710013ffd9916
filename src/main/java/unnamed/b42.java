/*
 * Base that builds field a with zx.t from a p1 wrapping the given container; b records the
 * reference to the moduleData property.
 */
package unnamed;

public abstract class b42 {
    public final bk3 a;
    public static final o52[] b = new o52[]{ck3.a.f(new j73(b42.class, "moduleData", "getModuleData()Lorg/jetbrains/kotlin/descriptors/runtime/components/RuntimeModuleData;", 0))};

    public b42(e42 container) {
        this.a = zx.t(null, new p1(container, 18));
    }
}
