// Stand-in for Unity Ads SCAR: SignalsCollector (R8 name q9.c_2), which collects into a signals storage.
package q9;

public final class c_2 {
    public final p1.w a;

    public c_2(p1.w signalsStorage) {
        this.a = signalsStorage;
    }
}
