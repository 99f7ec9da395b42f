/*
 * Holds a pair of user identifiers for a delegation, the user who hands work away and the user who
 * receives it, exposed through plain getters and setters.
 */
package com.pritedex.client.task;

/**
 * 委托代理参数
 *
 */
public class DelegateOption {

    /**
     * 委托代理出去的用户
     */
    private String delegateFromPerson;

    /**
     * 委托代理给的用户
     */
    private String delegateToPerson;

    public String getDelegateFromPerson() {
        return delegateFromPerson;
    }

    public void setDelegateFromPerson(String delegateFromPerson) {
        this.delegateFromPerson = delegateFromPerson;
    }

    public String getDelegateToPerson() {
        return delegateToPerson;
    }

    public void setDelegateToPerson(String delegateToPerson) {
        this.delegateToPerson = delegateToPerson;
    }
}
