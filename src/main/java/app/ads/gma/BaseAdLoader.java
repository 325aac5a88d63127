/*
 * Holds the context, ad info, config and error handler shared by concrete loaders, and turns a
 * load request into a call to the subclass. b builds a b4.e_2 request whose builder gets an r4.a_2
 * made from config.b and listener.d, then passes it with the load listener to loadAd.
 */
package app.ads.gma;

import android.content.Context;

public abstract class BaseAdLoader implements g9.a_2 {
    public Context context;
    public g9.c_2 listener;
    public k9.b_2 config;
    public f9.d_2 errorHandler;

    public BaseAdLoader(Context context, g9.c_2 adInfo, k9.b_2 adConfig, f9.d_2 adContext) {
        this.context = context;
        this.listener = adInfo;
        this.config = adConfig;
        this.errorHandler = adContext;
    }

    public final void b(g9.b_2 adLoadListener) {
        k9.b_2 adConfig = this.config;
        if (adConfig != null) {
            r4.a_2 requestExtras = new r4.a_2(adConfig.b, this.listener.d);
            b4.e_2.a_2 builder = new b4.e_2.a_2();
            builder.a.l = requestExtras;
            loadAd(new b4.e_2(builder), adLoadListener);
            return;
        }
        // With a null config no request is built and loadAd never runs; the result of f9.b_2.a for
        // the listener goes to errorHandler instead.
        this.errorHandler.handleError(f9.b_2.a(this.listener));
    }

    public abstract void loadAd(b4.e_2 adRequest, g9.b_2 adLoadListener);
}
