// Stand-in for the Facebook SDK's CallbackManager (com.facebook), because the real Facebook login
// can't run here (it signs in through Facebook's servers). Routes an activity result with a
// Facebook request code to the callback registered for it.
package com.facebook;

import android.content.Intent;
import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Routes();
        }
    }

    /** What a registered request code does with its result (LoginManager registers the login's). */
    interface ResultHandler {
        void onActivityResult(int resultCode, Intent data);
    }

    final class Routes implements CallbackManager {
        private final Map<Integer, ResultHandler> handlers = new HashMap<>();

        public void register(int requestCode, ResultHandler handler) {
            handlers.put(requestCode, handler);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            ResultHandler handler = handlers.get(requestCode);
            if (handler == null) {
                return false;
            }
            handler.onActivityResult(resultCode, data);
            return true;
        }
    }
}
