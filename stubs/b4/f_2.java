// Stand-in for Google Mobile Ads: AdSize (R8 name b4.f_2), a width and height in dp.
package b4;

public final class f_2 {
    /** BANNER, 320x50. */
    public static final f_2 i = new f_2(320, 50);
    /** INVALID, 0x0. */
    public static final f_2 k = new f_2(0, 0);

    public final int width;
    public final int height;
    /** Set for an anchored adaptive size. */
    public boolean d;

    public f_2(int widthDp, int heightDp) {
        this.width = widthDp;
        this.height = heightDp;
    }

    @Override
    public String toString() {
        return width + "x" + height + (d ? "_as" : "");
    }
}
