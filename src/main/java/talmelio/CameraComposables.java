/*
 * Holds six callbacks, each built once at class load by G0.c_2.b from a number key, false and one
 * camera singleton. Four are two-argument p_2 icon bodies; the Retry and OK button bodies are
 * three-argument S6.q_2.
 */
package talmelio;

import G0.c_2;

import S6.p_2;

public final class CameraComposables {
    public static final CameraComposables INSTANCE = new CameraComposables();

    /**
     * Each key equals the number its singleton passes to y0.o_2.Q, for example 124458086 for
     * CameraCaptureIcon and -1837366651 for CameraRotateIcon.
     */
    private static p_2 lambda1 = c_2.b(124458086, false, CameraCaptureIcon.INSTANCE);

    private static p_2 lambda2 = c_2.b(-1837366651, false, CameraRotateIcon.INSTANCE);

    private static p_2 lambda3 = c_2.b(1012042094, false, CameraDrawIcon.INSTANCE);

    private static p_2 lambda4 = c_2.b(-1572274355, false, CameraCropIcon.INSTANCE);

    /**
     * The two button bodies need the S6.q_2 type because their callbacks also take an e0.E_2
     * receiver.
     */
    private static S6.q_2 lambda5 = c_2.b(-333244210, false, CameraRetryButton.INSTANCE);

    private static S6.q_2 lambda6 = c_2.b(1110991223, false, CameraOkButton.INSTANCE);

    /**
     * Getters return the stored object, so repeated calls give back the same instance.
     */
    public final p_2 getLambda1() {
        return lambda1;
    }

    public final p_2 getLambda2() {
        return lambda2;
    }

    public final p_2 getLambda3() {
        return lambda3;
    }

    public final p_2 getLambda4() {
        return lambda4;
    }

    public final S6.q_2 getLambda5() {
        return lambda5;
    }

    public final S6.q_2 getLambda6() {
        return lambda6;
    }
}
