// Stand-in for protobuf-lite's RawMessageInfo (shaded): holds what a message's operation 3 gives.
package app.core;

public final class bc2 {
    public final ma2 defaultInstance;
    public final String info;
    public final Object[] objects;

    public bc2(ma2 defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
