// Stand-in for LinkedInManager's LinkedInAccessToken (com.ssw.linkedinmanager.dto), because
// LinkedInManager is served only by JitPack, not by Maven Central. Only named by the response's
// signature: this stand-in's sign-in ends at the authorization code.
package com.ssw.linkedinmanager.dto;

public class LinkedInAccessToken {
}
