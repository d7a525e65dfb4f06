package app.concurrency;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;


import com.android.billingclient.api.BillingResult;
import com.google.android.gms.dynamic.IObjectWrapper;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;

public abstract class Utils {
    public static String concat3(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3).toString();
    }

    public static String concat4(String str, String str2, String str3, String str4) {
        return str + str2 + str3 + str4;
    }
    /**
     * Null passes. Any non-null value throws ClassCastException.
     */
    public static void checkNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    /**
     * For example, (5 - 1) * 2 + 3 = 11.
     */
    public static float lerp(float f, float f2, float f3, float f4) {
        return (f - f2) * f3 + f4;
    }

    public static BillingResult buildBillingResult(int i, String str) {
        BillingResult.Builder newBuilder = BillingResult.newBuilder();
        newBuilder.setResponseCode(i);
        newBuilder.setDebugMessage(str);
        return newBuilder.build();
    }

    /**
     * The parcel is recycled after the read, so the caller must not touch it afterwards.
     */
    public static IObjectWrapper readBinderWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    /**
     * For example, ("id", 7) gives "id7".
     */
    public static String concatInt(String str, int i) {
        return new StringBuilder(str).append(i).toString();
    }

    public static String concatIntString(String str, int i, String str2) {
        return new StringBuilder(str).append(i).append(str2).toString();
    }

    public static String concatIntStringInt(String str, int i, String str2, int i2) {
        return new StringBuilder(str).append(i).append(str2).append(i2).toString();
    }

    public static String concatFragment(String str, Fragment fragment, String str2) {
        return new StringBuilder(str).append(fragment).append(str2).toString();
    }

    public static String concatPlain2(String str, String str2) {
        return str + str2;
    }

    public static String concatPlain3(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static String concatBuilder4(String str, String str2, String str3, String str4) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).toString();
    }

    public static String concatWithBuilder(String str, StringBuilder sb) {
        // The builder's current content is appended through toString. sb itself is not changed.
        return new StringBuilder(str).append((Object) sb).toString();
    }

    /**
     * Appends to the caller's builder, so the builder keeps both strings after the call.
     */
    public static String appendTwo(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static StringBuilder builderIntString(String str, int i, String str2) {
        return new StringBuilder(str).append(i).append(str2);
    }

    public static StringBuilder builderThree(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3);
    }

    public static StringBuilder builderFive(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5);
    }

    /**
     * i is stored under str and i2 under str2. Existing keys are overwritten, and when str equals
     * str2 only i2 remains.
     */
    public static void putPair(int i, HashMap hashMap, String str, int i2, String str2) {
        hashMap.put(str, Integer.valueOf(i));
        hashMap.put(str2, Integer.valueOf(i2));
    }

    /**
     * Null passes. Any non-null value throws ClassCastException.
     */
    public static void checkParcelable(Parcelable parcelable) {
        if (parcelable != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Always throws. The argument is ignored.
     */
    public static void throwCast(Object obj) {
        throw new ClassCastException();
    }

    public static void reportInt(String str, int i, String str2) {
        // str3 is not used here. The message is str followed by i, and str2 is the first argument.
        Log.w(str2, new StringBuilder(str).append(i).toString());
    }

    public static void reportConcat(String str, String str2, String str3) {
        // The message is str2 followed by str, and a null str appears as "null". str3 is the first
        // argument.
        Log.w(str3, str2.concat(String.valueOf(str)));
    }

    public static String concat2(String str, String str2) {
        return new StringBuilder(str).append(str2).toString();
    }
}
