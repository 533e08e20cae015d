/*
 * Stand-in for the ad service's request (com.google.ads): it only holds what the app sets on it.
 * Nothing is sent anywhere.
 */
package com.google.ads;

import java.util.Set;

public class AdRequest {
    /** The audience's gender that a request may name. */
    public enum Gender { MALE }

    private Gender gender;
    private Set<String> keywords;

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setKeywords(Set<String> keywords) {
        this.keywords = keywords;
    }

    Set<String> getKeywords() {
        return keywords;
    }
}
