// Stand-in for RollingTextView's CharOrderStrategy: the type Strategy hands to RollingTextView.setCharStrategy.
package com.yy.mobile.rollingtextview.strategy;

public interface CharOrderStrategy {
}
