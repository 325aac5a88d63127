// Stand-in for Unity Ads SCAR: IAdsErrorHandler (R8 name f9.d_2).
package f9;

public interface d_2 {
    void handleError(b_2 error);
}
