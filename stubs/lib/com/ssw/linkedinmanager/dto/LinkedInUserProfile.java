// Stand-in for LinkedInManager's LinkedInUserProfile (com.ssw.linkedinmanager.dto), because
// LinkedInManager is served only by JitPack, not by Maven Central. Only named by the response's
// signature: this stand-in's sign-in ends at the authorization code.
package com.ssw.linkedinmanager.dto;

public class LinkedInUserProfile {
    private UserName userName;

    public UserName getUserName() {
        return userName;
    }

    public static class UserName {
        private LocalizedName firstName;

        public LocalizedName getFirstName() {
            return firstName;
        }
    }

    public static class LocalizedName {
        private String localized;

        public String getLocalized() {
            return localized;
        }
    }
}
