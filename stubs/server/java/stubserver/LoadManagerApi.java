// Replacement server (see MatrixServer): the LoadManagerAPI calls.
package stubserver;

final class LoadManagerApi {
    private static final String API = "LoadManagerAPI";

    static void register(MatrixServer server) {
    }
}
