/*
 * Gives the JAIN-SIP client authentication helper one fixed account. For every challenged request,
 * getCredentials returns a new UserCredentials with the user name, password and domain given at
 * construction. The challenged transaction and the realm are not looked at, so the same answer is
 * given for every realm.
 */
package com.welravia.z.talklibrary.sip.imp;

import android.gov.nist.javax.sip.clientauthutils.AccountManager;
import android.gov.nist.javax.sip.clientauthutils.UserCredentials;
import android.javax.sip.ClientTransaction;

public class AuthCredentials implements AccountManager {
    private String username;
    private String domain;
    private String password;

    public AuthCredentials(String username, String domain, String password) {
        this.username = username;
        this.domain = domain;
        this.password = password;
    }

    @Override
    public UserCredentials getCredentials(ClientTransaction challengedTransaction, String realm) {
        return new UserCredentials() {
            @Override
            public String getUserName() {
                return username;
            }

            @Override
            public String getPassword() {
                return password;
            }

            @Override
            public String getSipDomain() {
                return domain;
            }
        };
    }
}
