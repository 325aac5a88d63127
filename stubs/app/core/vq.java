// Stand-in for Google Mobile Ads internals (R8 name app.core.vq): an SDK flag with its default value.
package app.core;

public final class vq {
    /** Initialise on the background pool. */
    public static final vq a = new vq("gads:init:init_on_bg_thread", Boolean.FALSE);
    /** Initialise on a single background thread. */
    public static final vq b = new vq("gads:init:init_on_single_bg_thread", Boolean.FALSE);

    public final String name;
    private final Object value;

    public vq(String name, Object defaultValue) {
        this.name = name;
        this.value = defaultValue;
    }

    public Object d() {
        return value;
    }
}
