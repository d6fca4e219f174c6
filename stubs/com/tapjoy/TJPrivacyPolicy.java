// Stand-in for the Tapjoy SDK (not served by the registry): only the members this app calls; connecting works,
// there is never offerwall content to show.
package com.tapjoy;

public class TJPrivacyPolicy {
    private Boolean subjectToGDPR;
    private String userConsent;
    private Boolean belowConsentAge;
    private String usPrivacy;

    public Boolean getSubjectToGDPR() {
        return subjectToGDPR;
    }

    public void setSubjectToGDPR(Boolean subjectToGDPR) {
        this.subjectToGDPR = subjectToGDPR;
    }

    public String getUserConsent() {
        return userConsent;
    }

    public void setUserConsent(String userConsent) {
        this.userConsent = userConsent;
    }

    public Boolean getBelowConsentAge() {
        return belowConsentAge;
    }

    public void setBelowConsentAge(Boolean belowConsentAge) {
        this.belowConsentAge = belowConsentAge;
    }

    public void setUSPrivacy(String usPrivacy) {
        this.usPrivacy = usPrivacy;
    }
}
