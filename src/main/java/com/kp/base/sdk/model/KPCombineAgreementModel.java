/*
 * One agreement that the privacy dialog shows: its title and the address of its text.
 */
package com.kp.base.sdk.model;

public class KPCombineAgreementModel {
    public String title;
    public String url;

    public KPCombineAgreementModel(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
