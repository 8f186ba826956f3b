/*
 * Reads and writes user settings in one private SharedPreferences file named "mysharedpref",
 * through a single shared instance. The typed getters return fixed defaults when a key was never
 * written, and the save methods write with apply. The authorization state is stored in the same
 * file as a JSON string, which getAuthState and setAuthState convert to and from AuthState.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import net.openid.appauth.AuthState;

import org.json.JSONException;

public class PrefsManager {

    /**
     * Created on the first getInstance call and then reused.
     */
    public static PrefsManager instance;
    public Context context;

    /**
     * The constructor is public, so code can also build a separate instance that reads the same
     * file.
     */
    public PrefsManager(Context c){
        this.context = c;
    }

    public static synchronized PrefsManager getInstance(Context context) {
        // Only the first caller's context is kept; later calls get the same instance, whatever
        // context they pass.
        if (instance == null) {
            instance = new PrefsManager(context);
        }
        return instance;
    }

    public float getAwarenessScore(){

        final SharedPreferences prefs = (context.getSharedPreferences("mysharedpref", Context.MODE_PRIVATE));
        // 0.42 when no score has been saved yet.
        return(prefs.getFloat("awarenessscore",0.42f));
    }

    public boolean isGeneralEnabled(){

        final SharedPreferences prefs = (context.getSharedPreferences("mysharedpref", Context.MODE_PRIVATE));

        return (prefs.getBoolean("general",true));
    }

    public int getLoginType(){

        // 1101 when no login type has been saved.
        return  ((context.getSharedPreferences("mysharedpref", Context.MODE_PRIVATE)).getInt("loginType",1101));
    }

    public boolean isNightMode(){

        // true when the key was never written.
        return  ((context.getSharedPreferences("mysharedpref", Context.MODE_PRIVATE)).getBoolean("night_mode",true));
    }

    public final boolean saveBoolean(String key,boolean data){

        final SharedPreferences prefs = (context.getSharedPreferences("mysharedpref", Context.MODE_PRIVATE));
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, data);
        // apply writes to disk in the background, so the true returned below does not show that
        // the write reached storage.
        editor.apply();
        return true;
    }


    public final boolean saveInt(String key,int data){
        final SharedPreferences prefs = (context.getSharedPreferences("mysharedpref", Context.MODE_PRIVATE));
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, data);
        editor.apply();
        return true;
    }

    public final boolean saveString(String key, String data) {

        final SharedPreferences prefs = (context.getSharedPreferences("mysharedpref", Context.MODE_PRIVATE));
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, data);
        editor.apply();
        return true;
    }


    /**
     * Never returns null: a missing key or JSON that fails to parse both give a new AuthState.
     */
    public AuthState getAuthState() {
        // The null default tells an absent key apart from a stored string.
        String stateJson = context.getSharedPreferences("mysharedpref", Context.MODE_PRIVATE).getString("authState", null);
        if (stateJson != null) {
            try {
                return AuthState.jsonDeserialize(stateJson);
            } catch (JSONException jsonException) {
                return new AuthState();
            }
        }
        return new AuthState();
    }

    public boolean setLeaderboardSetting(boolean checked){

        // Stored under "leaderboardsetting"; the result is the value saveBoolean returns, which is
        // always true.
        boolean success = saveBoolean("leaderboardsetting",checked);
        return success;
    }

    public void setAuthState(AuthState authState) {
        final SharedPreferences prefs = context.getSharedPreferences("mysharedpref", Context.MODE_PRIVATE);
        // A null state removes the key, so the next getAuthState returns a new AuthState.
        if (authState == null) {
            prefs.edit().remove("authState").apply();
        } else {
            // Written from jsonSerialize() so that jsonDeserialize in getAuthState can read it back.
            String stateJson = JSONObjectInstrumentation.toString(authState.jsonSerialize());
            prefs.edit()
                    // persist the authorization state
                    .putString("authState", stateJson)
                    .apply();
        }
    }
}
