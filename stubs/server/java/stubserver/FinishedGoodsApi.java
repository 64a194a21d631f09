// Replacement server (see MatrixServer): the FinishedGoodsAPI calls.
package stubserver;

final class FinishedGoodsApi {
    private static final String API = "FinishedGoodsAPI";

    static void register(MatrixServer server) {
    }
}
