// Stand-in for Google Mobile Ads: AdError (R8 name b4.a_2), a code and a message.
package b4;

public class a_2 {
    public final int code;
    public final String message;

    public a_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError(" + code + ", " + message + ")";
    }
}
