package com.google.ads.consent;

/** Stand-in for Google's consent update listener: onConsentInfoUpdated on success, onFailedToUpdateConsentInfo on failure. */
public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
