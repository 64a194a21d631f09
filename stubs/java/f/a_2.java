/* Stand-in: androidx.activity.result.ActivityResult under its letter name: a is getData, b getResultCode. */
package f;

import android.content.Intent;

public final class a_2 {
    private final int resultCode;
    private final Intent data;

    public a_2(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public Intent a() {
        return data;
    }

    public int b() {
        return resultCode;
    }
}
