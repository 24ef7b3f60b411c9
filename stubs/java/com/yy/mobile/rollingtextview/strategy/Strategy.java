// Stand-in for RollingTextView's Strategy: a small replacement written from this app's callers.
package com.yy.mobile.rollingtextview.strategy;

public final class Strategy {

    private Strategy() {
    }

    public static CharOrderStrategy NormalAnimation() {
        return new CharOrderStrategy() {
        };
    }
}
