package com.google.ads.consent;

/** Stand-in for Google's consent update listener: a(status) on success, a(reason) on failure. */
public interface ConsentInfoUpdateListener {
    void a(ConsentStatus consentStatus);

    void a(String errorDescription);
}
