/*
 * Carries the one navigation argument, "launchSource", for the chat thread list screen, kept in a
 * raw HashMap keyed by argument name. fromBundle reads a Bundle into a new instance: it puts
 * CONFERENCE when the key is absent and rejects an explicit null. toBundle writes the value back,
 * choosing putParcelable or putSerializable by the argument's class. The Builder fills or copies
 * the same kind of map and passes it to the private map constructor. equals and hashCode look only
 * at this one entry.
 */
package com.aldevik.tribe.chat;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ChatThreadListFragmentArgs implements NavArgs {
    /**
     * The only key ever stored is "launchSource". An instance from new Builder().build() with no
     * setter call has no entry, so getLaunchSource returns null for it; only fromBundle and
     * toBundle apply the CONFERENCE default.
     */
    private final HashMap arguments = new HashMap();

    private ChatThreadListFragmentArgs() {
    }

    /**
     * Copies the entries instead of keeping the builder's map, so later setter calls on that
     * Builder leave an instance already built unchanged.
     */
    private ChatThreadListFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    public static ChatThreadListFragmentArgs fromBundle(Bundle bundle) {
        ChatThreadListFragmentArgs __result = new ChatThreadListFragmentArgs();
        // Sets this class's loader so bundle.get can rebuild a Parcelable or Serializable value
        // whose class belongs to this app.
        bundle.setClassLoader(ChatThreadListFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("launchSource")) {
            // The test is on the class, not the value, so it gives the same answer on every call;
            // a class that is neither Parcelable nor Serializable makes any bundle holding the key
            // fail with UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(ChatThreadListFragment.LaunchSource.class) || Serializable.class.isAssignableFrom(ChatThreadListFragment.LaunchSource.class)) {
                ChatThreadListFragment.LaunchSource launchSource = (ChatThreadListFragment.LaunchSource) bundle.get("launchSource");
                if (launchSource == null) {
                    throw new IllegalArgumentException("Argument \"launchSource\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("launchSource", launchSource);
            } else {
                throw new UnsupportedOperationException(ChatThreadListFragment.LaunchSource.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // With no key present, a screen opened without arguments reads CONFERENCE.
            __result.arguments.put("launchSource", ChatThreadListFragment.LaunchSource.CONFERENCE);
        }
        return __result;
    }

    public ChatThreadListFragment.LaunchSource getLaunchSource() {
        return (ChatThreadListFragment.LaunchSource) this.arguments.get("launchSource");
    }

    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("launchSource")) {
            ChatThreadListFragment.LaunchSource launchSource = (ChatThreadListFragment.LaunchSource) this.arguments.get("launchSource");
            // A stored null is still written under the key through putParcelable, so the key is
            // present in the output bundle.
            if (Parcelable.class.isAssignableFrom(ChatThreadListFragment.LaunchSource.class) || launchSource == null) {
                __result.putParcelable("launchSource", (Parcelable) Parcelable.class.cast(launchSource));
            } else if (Serializable.class.isAssignableFrom(ChatThreadListFragment.LaunchSource.class)) {
                __result.putSerializable("launchSource", (Serializable) Serializable.class.cast(launchSource));
            } else {
                throw new UnsupportedOperationException(ChatThreadListFragment.LaunchSource.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // Uses the same default as fromBundle, so an instance lacking the key comes back as
            // CONFERENCE after a round trip through a Bundle.
            __result.putSerializable("launchSource", ChatThreadListFragment.LaunchSource.CONFERENCE);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ChatThreadListFragmentArgs that = (ChatThreadListFragmentArgs) object;
        // Key presence is compared first, so an instance with no entry is unequal to one whose
        // entry holds null, even though both getters return null.
        if (this.arguments.containsKey("launchSource") != that.arguments.containsKey("launchSource")) {
            return false;
        }
        if (getLaunchSource() != null) {
            if (!getLaunchSource().equals(that.getLaunchSource())) {
                return false;
            }
        } else if (that.getLaunchSource() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computed as 31 * 1 plus the value's hash, with 0 for null. A null or absent value
        // therefore hashes to 31, and CONFERENCE hashes to 31 plus its own hashCode.
        return 31 + (getLaunchSource() != null ? getLaunchSource().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ChatThreadListFragmentArgs{launchSource=" + getLaunchSource() + "}";
    }

    public static class Builder {
        private final HashMap arguments;

        public Builder() {
            this.arguments = new HashMap();
        }

        /**
         * Starts from a copy of the original's map, so changes made through this builder never
         * reach the original instance.
         */
        public Builder(ChatThreadListFragmentArgs original) {
            this.arguments = new HashMap();
            this.arguments.putAll(original.arguments);
        }

        public ChatThreadListFragmentArgs build() {
            return new ChatThreadListFragmentArgs(this.arguments);
        }

        /**
         * Rejects null the same way fromBundle does, so no instance built through this setter
         * holds a null value.
         */
        public Builder setLaunchSource(ChatThreadListFragment.LaunchSource launchSource) {
            if (launchSource == null) {
                throw new IllegalArgumentException("Argument \"launchSource\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("launchSource", launchSource);
            return this;
        }

        public ChatThreadListFragment.LaunchSource getLaunchSource() {
            return (ChatThreadListFragment.LaunchSource) this.arguments.get("launchSource");
        }
    }
}
