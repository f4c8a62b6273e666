// Stand-in for the Facebook SDK's FacebookCallback (com.facebook), because the real Facebook login
// can't run here (it signs in through Facebook's servers). How a login ends.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
