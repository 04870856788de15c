// Stand-in for the Google Mobile Ads load error under the shrunk name AdLoadCallback uses
// (play-services-ads is not served).
package h5;

public final class k_2 {
}
