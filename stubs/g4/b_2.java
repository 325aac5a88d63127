// Stand-in for Google Mobile Ads: OnInitializationCompleteListener (R8 name g4.b_2; the app's form has no status).
package g4;

public interface b_2 {
    void onInitializationComplete();
}
