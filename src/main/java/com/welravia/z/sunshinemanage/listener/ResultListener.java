/*
 * Callback that returns a single result of any type as an Object.
 */
package com.welravia.z.sunshinemanage.listener;

public interface ResultListener {

    void onReturnResult(Object res);
}
