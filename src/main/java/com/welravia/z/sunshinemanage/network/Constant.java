/*
 * Two enums: refresh targets, and page types used to tag alarm events.
 */
package com.welravia.z.sunshinemanage.network;

public class Constant {

    public enum Refresh {
        Comment, Complaint
    }

    public enum FragmentType {
        Brife
    }
}
