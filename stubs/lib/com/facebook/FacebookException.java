// Stand-in for the Facebook SDK's FacebookException (com.facebook), because the real Facebook login
// can't run here (it signs in through Facebook's servers). A failed Facebook call.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
