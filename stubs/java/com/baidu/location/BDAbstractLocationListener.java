// Stand-in for the Baidu location SDK's BDAbstractLocationListener: a small working replacement written from this app's callers.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
