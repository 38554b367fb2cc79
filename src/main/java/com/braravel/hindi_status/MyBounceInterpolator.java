/*
 * Damped cosine easing that gives the bounce on the back, arrow, copy and share buttons.
 */
package com.braravel.hindi_status;

import android.view.animation.Interpolator;

class MyBounceInterpolator implements Interpolator {
    private double mAmplitude = 1;
    private double mFrequency = 10;

    MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // t=0 gives 0; at t=1 with (0.2, 20) it gives about 0.997.
        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
