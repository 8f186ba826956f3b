/*
 * Static helpers that build strings by concatenation or StringBuilder, plus a few unrelated ones:
 * two arithmetic formulas, a map filler, a text setter returning a new Toast and a token fetch.
 * Methods taking a builder append to the caller's instance, mutating it, and all but
 * appendWithChar return the builder's whole content, not only the appended part.
 */
package app.util;

import android.content.Context;
import android.graphics.Path;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.TokenFetcher;


import com.garnorio.safeme_serverless_android.ui.Quiz.QueryActivity;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {
    /**
     * The returned text includes whatever sb held before the call.
     */
    public static String appendViewText(RecyclerView rv , StringBuilder sb){
        sb.append(rv.toString());
        return sb.toString();
    }
    /**
     * Ids are resolved in order resId1 then resId2; an unknown id makes getString throw
     * Resources.NotFoundException.
     */
    public static String appendResourceStrings(QueryActivity obj, int resId1, StringBuilder sb, int resId2) {
        sb.append(obj.getResources().getString(resId1));
        sb.append(obj.getResources().getString(resId2));
        return sb.toString();
    }
    /**
     * Shifts a by b, scales by c and offsets by d; for example 5, 1, 2, 3 gives (5-1)*2+3 = 11.
     */
    public static float mapValue(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }
    /**
     * The simple name is written twice, each time followed by its own string, e.g. String.class
     * with ":" and ";" adds "String:String;"; an anonymous class has an empty simple name, so only
     * the two strings appear.
     */
    public static String appendSimpleNames(Class obj, StringBuilder sb, String str1, String str2){
        sb.append(obj.getSimpleName());
        sb.append(str1);
        sb.append(obj.getSimpleName());
        sb.append(str2);
        return sb.toString();
    }
    /**
     * Java concatenation turns a null str into "null", e.g. concatInt(null, 5) gives "null5"; the
     * same holds for the other concat helpers.
     */
    public static String concatInt(String str, int val){
        return str+val;
    }
    public static String concatLong(String str, long val){
        return str+val;
    }
    public static String concatUri(String str, Uri val){
        return str+val;
    }
    public static String concatFragment(String str1, Fragment obj, String str2){
        return str1+obj+str2;
    }
    public static String concatTwo(String str1, String str2) {
        return str1 + str2;
    }
    /**
     * Calling toString on type means a null type throws NullPointerException instead of appending
     * "null".
     */
    public static String appendPair(String type, StringBuilder sb, String pkgName) {
        sb.append(type.toString());
        sb.append(pkgName);
        return sb.toString();
    }

    /**
     * The Type goes in via its toString; for a Class that reads like "class java.lang.String".
     */
    public static String concatType(String pkgName, Type type) {
        return pkgName+type;
    }
    public static String appendIntString(StringBuilder sb, int idx, String pkgName) {
        sb.append(idx);
        sb.append(pkgName);
        return sb.toString();
    }
    public static String concatThree(String str1, String str2, String str3) {
        return str1 + str2 + str3;
    }

    public static String appendTwo(StringBuilder sb, String str1, String str2) {
        sb.append(str1);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * getMessage may return null, in which case "null" is appended.
     */
    public static String appendErrorMessage(Throwable error, StringBuilder sb) {
        sb.append(error.getMessage());
        return sb.toString();
    }

    /**
     * Integer arithmetic: a*b is formed first and can overflow int before dividing, division
     * truncates toward zero, and c == 0 throws ArithmeticException; e.g. 7, 3, 2, 1 gives 21/2+1 =
     * 11.
     */
    public static int scaleInt(int a, int b, int c, int d) {
        return a * b / c + d;
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder sb, String str) {
        sb.append(parser.getPositionDescription());
        sb.append(str);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String str){
        return new StringBuilder().append(str);
    }
    /**
     * The middle argument is an int, appended as decimal digits, e.g. "a", 3, "b" gives "a3b".
     */
    public static StringBuilder newBuilderWithInt(String str1, int str2, String str3) {
        return new StringBuilder().append(str1).append(str2).append( str3);
    }

    public static StringBuilder newBuilderPair(String str1, String str2) {
        return new StringBuilder().append(str1).append(str2);
    }

    /**
     * Keys and values are interleaved, with val1 placed before the map; each value is boxed to
     * Integer, and a repeated key keeps the later value, e.g. str equal to str3 ends mapped to
     * val3.
     */
    public static void putFour(int val1, HashMap hashMap, String str, int val2, String str2, int val3, String str3, int val4, String str4) {
        hashMap.put(str, val1);
        hashMap.put(str2, val2);
        hashMap.put(str3, val3);
        hashMap.put(str4, val4);
    }

    /**
     * Writes value, one char, then tag, e.g. "a", ':', "b" adds "a:b"; a null value or tag adds
     * "null".
     */
    public static void appendWithChar(StringBuilder builder, String value, char suffix, String tag) {
        builder.append(value);
        builder.append(suffix);
        builder.append(tag);
    }

    /**
     * String.valueOf turns null into "null", so a null w counts as length 4, e.g. lengthPlus(null,
     * 10) is 14.
     */
    public static int lengthPlus(String w, int lineWidth) {
        return String.valueOf(w).length() + lineWidth;
    }

    /**
     * The text goes only to the TextView; the returned Toast is freshly built and this method does
     * not show it.
     */
    public static Toast setTextAndToast(TextView textView, String text, Context context) {
        textView.setText(text);
        return new Toast(context);
    }

    /**
     * Calls fetchToken on a new TokenFetcher and returns that instance, not a token.
     */
    public static TokenFetcher fetchToken(Context context) {
        TokenFetcher tokenFetcher = new TokenFetcher();
        tokenFetcher.fetchToken(context);
        return tokenFetcher;
    }

    /**
     * capacity only sizes the initial buffer and does not limit the result; a negative value
     * throws NegativeArraySizeException.
     */
    public static String joinThree(int capacity, String str1, String str2, String str3) {
        return new StringBuilder(capacity).append(str1).append(str2).append(str3).toString();
    }
}
