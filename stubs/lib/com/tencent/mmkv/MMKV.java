// Stand-in for MMKV (com.tencent.mmkv.MMKV), because MMKV's engine is native code that can't load
// on the JVM here. A key-value store backed by SharedPreferences: strings and string sets as they
// are, Parcelables marshalled through a Parcel and kept as Base64. As with MMKV, initialize(context)
// must be called before defaultMMKV().
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static Context appContext;

    private final SharedPreferences store;

    private MMKV(SharedPreferences store) {
        this.store = store;
    }

    /** Returns the folder MMKV would keep its files in. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new File(appContext.getFilesDir(), "mmkv").getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(appContext.getSharedPreferences(DEFAULT_ID, Context.MODE_PRIVATE));
    }

    public boolean encode(String key, String value) {
        return store.edit().putString(key, value).commit();
    }

    public boolean encode(String key, Set<String> value) {
        return store.edit().putStringSet(key, value == null ? null : new HashSet<>(value)).commit();
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) {
            return store.edit().remove(key).commit();
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return store.edit().putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).commit();
        } finally {
            parcel.recycle();
        }
    }

    public String decodeString(String key) {
        return store.getString(key, null);
    }

    public Set<String> decodeStringSet(String key) {
        Set<String> value = store.getStringSet(key, null);
        return value == null ? null : new HashSet<>(value);
    }

    /** Rebuilds the value with the class's CREATOR; null when the key holds nothing. */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        String stored = store.getString(key, null);
        if (stored == null) {
            return null;
        }
        byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(tClass.getName() + " has no CREATOR", e);
        } finally {
            parcel.recycle();
        }
    }
}
