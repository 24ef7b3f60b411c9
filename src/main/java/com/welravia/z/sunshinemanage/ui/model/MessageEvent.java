/*
 * Carries a key, a Constant.Refresh tag and one payload: the String constructor fills value and
 * leaves object null, and the Object constructor fills object and leaves value null.
 */
package com.welravia.z.sunshinemanage.ui.model;

import com.welravia.z.sunshinemanage.network.Constant;

public class MessageEvent {
    public String key="-1";
    public String value;
   public Object object;
    public Constant.Refresh refresh;

    public  MessageEvent(String key, Object object, Constant.Refresh refresh){
        this.key=key;
        this.object=object;
        this.refresh=refresh;
    }
    public  MessageEvent(String key, String  value, Constant.Refresh refresh){
        this.key=key;
        this.value=value;
        this.refresh=refresh;
    }
}
