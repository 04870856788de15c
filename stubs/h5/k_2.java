// Stand-in for the Google Mobile Ads load error under the shrunk name AdLoadCallback uses
// (play-services-ads is not served).
package h5;

public final class k_2 {

    public final int code;
    public final String message;

    public k_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
