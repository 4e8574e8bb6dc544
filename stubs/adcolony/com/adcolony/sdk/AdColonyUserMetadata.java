// Stand-in for the AdColony SDK (com.adcolony.sdk), not the real library: not served; no request is filled.
package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK (com.adcolony.sdk), not the real library: it has only what the ads
 * SDK calls, and it never has an ad to serve (every request is answered "not filled").
 */
public class AdColonyUserMetadata {
    private int age;
    private String gender;
    private String maritalStatus;

    public AdColonyUserMetadata setUserAge(int age) {
        this.age = age;
        return this;
    }

    public AdColonyUserMetadata setUserGender(String gender) {
        this.gender = gender;
        return this;
    }

    public AdColonyUserMetadata setUserMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
        return this;
    }
}
