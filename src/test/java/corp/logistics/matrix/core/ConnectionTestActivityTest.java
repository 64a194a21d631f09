package corp.logistics.matrix.core;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import corp.logistics.matrixmobilescan.CrossdockEndpoints;
import corp.logistics.matrixmobilescan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTestActivityTest {

    @Test
    public void connectionTestShowsTheServersIsAliveAnswer() {
        Backend.start(Backend.sampleData());
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), ConnectionTestActivity.class)
                .putExtra("testUrl", CrossdockEndpoints.isAliveUrl());
        ConnectionTestActivity screen = Robolectric.buildActivity(ConnectionTestActivity.class, start).setup().get();

        screen.findViewById(R.id.start_button).performClick();
        TextView result = screen.findViewById(R.id.result_text);
        Backend.waitUntil(() -> result.getText().toString().contains("Matrix:"));

        assertTrue(result.getText().toString(),
                result.getText().toString().matches("(?s).*Matrix: Northwind Server Date/UTC Time: \\d{4}-\\d\\d-\\d\\dT.*"));
    }
}
