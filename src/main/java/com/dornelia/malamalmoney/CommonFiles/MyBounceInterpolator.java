package com.dornelia.malamalmoney.CommonFiles;

import android.view.animation.Interpolator;

/**
 * A damped bounce: the amplitude sets how fast the swing dies out, the frequency how often it
 * swings.
 */
public class MyBounceInterpolator implements Interpolator {

    private final double amplitude;
    private final double frequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // 1 − e^(−t/amplitude)·cos(frequency·t): t = 0 gives 0, and with amplitude 0.2 and
        // frequency 20, t = 1 gives about 0.997.
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
