// Stand-in for OkGo's Progress: how far a download has come (fraction 0..1).
package com.lzy.okgo.model;

public class Progress {

    /**
     * OkGo's Progress also carries sizes and speed; this stub has only the fraction.
     */
    public float fraction;

    public Progress(float fraction) {
        this.fraction = fraction;
    }
}
