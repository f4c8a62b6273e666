// Stand-in for LinkedInManager's LinkedInManagerResponse (com.ssw.linkedinmanager.events), because
// LinkedInManager is served only by JitPack, not by Maven Central, and signs in through LinkedIn's
// servers. What a LinkedIn sign-in reports back.
package com.ssw.linkedinmanager.events;

import com.ssw.linkedinmanager.dto.LinkedInAccessToken;
import com.ssw.linkedinmanager.dto.LinkedInEmailAddress;
import com.ssw.linkedinmanager.dto.LinkedInUserProfile;

public interface LinkedInManagerResponse {
    void onGetAccessTokenFailed();

    void onGetAccessTokenSuccess(LinkedInAccessToken linkedInAccessToken);

    void onGetCodeFailed();

    void onGetCodeSuccess(String code);

    void onGetProfileDataFailed();

    void onGetProfileDataSuccess(LinkedInUserProfile linkedInUserProfile);

    void onGetEmailAddressFailed();

    void onGetEmailAddressSuccess(LinkedInEmailAddress linkedInEmailAddress);
}
