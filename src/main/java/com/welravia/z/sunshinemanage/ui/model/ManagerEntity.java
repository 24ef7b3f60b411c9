/*
 * Wraps a single manager string four levels deep (body, userInfoVm, userGroup, manager), each
 * level reached through its own getter.
 */
package com.welravia.z.sunshinemanage.ui.model;

/**
 * The logged-in user's group: its manager is the member key the stream tear-down sends.
 */
public class ManagerEntity {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private UserInfoVmBean userInfoVm;

        public UserInfoVmBean getUserInfoVm() {
            return userInfoVm;
        }

        public static class UserInfoVmBean {
            private UserGroupBean userGroup;

            public UserGroupBean getUserGroup() {
                return userGroup;
            }

            public static class UserGroupBean {
                /**
                 * Reading it chains getBody().getUserInfoVm().getUserGroup().getManager(). Any
                 * null level on the way throws NullPointerException, so check each one.
                 */
                private String manager;

                public String getManager() {
                    return manager;
                }
            }
        }
    }
}
