package corp.logistics.matrixmobilescan.crossdock;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;

import stubserver.MatrixServer;

/** Crossdock tests start signed in at terminal TERM-N (CrossdockSession) and close their screens after. */
abstract class AtTerminal {
    MatrixServer server;

    @Before
    public void signIn() {
        server = CrossdockSession.signIn();
    }

    @After
    public void closeScreens() {
        CrossdockSession.closeAll();
    }

    JsonObject stored(String label) {
        return CrossdockSession.stored(server, label);
    }
}
