// Stand-in for Google Mobile Ads: the client singleton (R8 name i4.o_2) whose `c` reads SDK flags.
package i4;

public final class o_2 {
    public static final o_2 d = new o_2();

    public final FlagReader c = new FlagReader();

    /** Reads a flag's value; the stand-in has no served overrides, so each flag keeps its default. */
    public static final class FlagReader {
        public Object a(Object flag) {
            return ((app.core.vq) flag).d();
        }
    }
}
