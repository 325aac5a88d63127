// Stand-in for Google Mobile Ads: the settings manager's initialisation listener (R8 name i4.k2_2).
package i4;

public final class k2_2 {
    public final l2_2 manager;

    public k2_2(l2_2 manager) {
        this.manager = manager;
    }

    /** onInitializationFinished. */
    public void a() {
        manager.complete();
    }
}
