// Stand-in for Unity Ads SCAR: IScarLoadListener (R8 name g9.b_2).
package g9;

public interface b_2 {
    void onAdLoaded();
}
