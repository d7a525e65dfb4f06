/*
 * Static helpers for string building, warning logs, billing results, reading a binder and null
 * checks. Each string helper appends its arguments from left to right, so concatIntString("id", 7,
 * "x") gives "id7x"; the builder variants return the StringBuilder unfinished so more can be
 * appended. checkNull and checkParcelable return only for null and throw ClassCastException for
 * any other value, and throwCast always throws.
 */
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
    /**
     * Later null arguments append as "null", but first must be non-null because the StringBuilder
     * constructor rejects a null string.
     */
    public static String concat3(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    public static String concat4(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }
    public static void checkNull(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Maps a value onto another scale: value 3, origin 1, scale 2 and offset 10 give (3 - 1) * 2 +
     * 10 = 14.
     */
    public static float lerp(float value, float origin, float scale, float offset) {
        return (value - origin) * scale + offset;
    }

    /**
     * Both fields are set before build, so the result carries exactly this code and message.
     */
    public static BillingResult buildBillingResult(int responseCode, String debugMessage) {
        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.setResponseCode(responseCode);
        builder.setDebugMessage(debugMessage);
        return builder.build();
    }

    /**
     * The parcel is recycled after the binder is read, so the caller must not use it afterwards.
     */
    public static IObjectWrapper readBinderWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    public static String concatInt(String first, int number) {
        return new StringBuilder(first).append(number).toString();
    }

    public static String concatIntString(String first, int number, String second) {
        return new StringBuilder(first).append(number).append(second).toString();
    }

    public static String concatIntStringInt(String first, int number, String second, int secondNumber) {
        return new StringBuilder(first).append(number).append(second).append(secondNumber).toString();
    }

    /**
     * The fragment appears through its toString, and a null fragment appears as "null".
     */
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String concatPlain2(String first, String second) {
        return first + second;
    }

    public static String concatPlain3(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatBuilder4(String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).toString();
    }

    public static String concatWithBuilder(String prefix, StringBuilder builder) {
        // The builder's current content is appended through toString. builder itself is not changed.
        return new StringBuilder(prefix).append((Object) builder).toString();
    }

    /**
     * Appends into the caller's builder, which keeps the added text; the returned string is the
     * builder's whole content.
     */
    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static StringBuilder builderIntString(String first, int number, String second) {
        return new StringBuilder(first).append(number).append(second);
    }

    public static StringBuilder builderThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static StringBuilder builderFive(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    /**
     * The values are boxed; if firstKey equals secondKey, the second put replaces the first.
     */
    public static void putPair(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey) {
        map.put(firstKey, Integer.valueOf(firstValue));
        map.put(secondKey, Integer.valueOf(secondValue));
    }

    public static void checkParcelable(Parcelable parcelable) {
        if (parcelable != null) {
            throw new ClassCastException();
        }
    }

    public static void throwCast(Object value) {
        throw new ClassCastException();
    }

    public static void reportInt(String message, int number, String tag) {
        // The logged text is message followed by number, under tag.
        Log.w(tag, new StringBuilder(message).append(number).toString());
    }

    public static void reportConcat(String suffix, String prefix, String tag) {
        // The message is prefix followed by suffix, and a null suffix appears as "null". tag is the first
        // argument.
        Log.w(tag, prefix.concat(String.valueOf(suffix)));
    }

    public static String concat2(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }
}
