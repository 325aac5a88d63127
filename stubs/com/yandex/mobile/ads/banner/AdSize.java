// Stand-in for Yandex Mobile Ads: com.yandex.mobile.ads.banner.AdSize, a width and height in dp.
package com.yandex.mobile.ads.banner;

public final class AdSize {
    /** A width or height that fills the parent. */
    public static final int FULL_WIDTH = -1;
    public static final int FULL_HEIGHT = -2;
    /** A height the view computes from its width (sticky banner). */
    static final int STICKY_HEIGHT = 0;

    public static final AdSize FULL_SCREEN = new AdSize(FULL_WIDTH, FULL_HEIGHT);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner of this width whose height follows from the width. */
    public static AdSize stickySize(int width) {
        return new AdSize(width, STICKY_HEIGHT);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The sticky height for a width in dp: 50dp at 320dp, growing with the width up to 90dp. */
    static int stickyHeight(int widthDp) {
        return Math.max(50, Math.min(90, Math.round(widthDp * 50f / 320f)));
    }
}
