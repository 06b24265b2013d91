/*
 * Fetches Firebase Remote Config when the activity is created and, once the fetch completes, reads
 * the minimum app version from a JSON string stored under the "production" key. An activity that
 * implements ConfigCallback receives that version through onVersionRequired; others only trigger
 * the fetch.
 */
package app.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseConfigActivity extends AppCompatActivity {

    public interface ConfigCallback {

        void onVersionRequired(String appVersion);
    }

    public ConfigCallback listener;
    public FirebaseRemoteConfig remoteConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A subclass registers itself as the callback simply by implementing the interface.
        if (this instanceof ConfigCallback) {
            listener = (ConfigCallback) this;
        }

        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        remoteConfig = config;
        // Cached values younger than 3600 seconds (one hour) are reused instead of fetching again.
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L).build();
        config.setConfigSettingsAsync(settings);

        // Fetch with the stored minimum interval, then activate the fetched values. The completion
        // listener is bound to this activity's lifecycle.
        config.fetchAndActivate().addOnCompleteListener(this, this::checkMinVersion);
    }

    /**
     * Reads every active value; remote values win over defaults.
     */
    public void checkMinVersion(Task<Boolean> task) {
        // Runs whether the fetch succeeded or not, so on failure it reads whatever values were
        // already active.
        Map<String, FirebaseRemoteConfigValue> hashMap = remoteConfig.getAll();
        String s = hashMap.get("production").asString();
        try {
            JSONObject jsonObject = new JSONObject(s);
            String minVersionName = jsonObject.getString("minVersionName");

            if (listener != null) {
                listener.onVersionRequired(minVersionName);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
