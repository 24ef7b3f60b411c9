package com.welravia.z.sunshinemanage.listener;

import com.welravia.z.sunshinemanage.network.Constant;
import com.welravia.z.sunshinemanage.ui.model.AlarmEntity;

/**
 * An alarm pushed over the alarm WebSocket, for the page of the given type.
 */
public class AlarmEvent {

    private Constant.FragmentType type;
    private AlarmEntity alarm;

    public AlarmEvent(Constant.FragmentType type, AlarmEntity alarm) {
        this.type = type;
        this.alarm = alarm;
    }

    public Constant.FragmentType getType() {
        return type;
    }

    public AlarmEntity getAlarm() {
        return alarm;
    }
}
