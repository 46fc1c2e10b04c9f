/*
 * Drives one game launch. onCreate reads the intent into fields, then starts at once when the
 * runtime is loaded, or asks CocosPlayTiny to prepare it. Otherwise it waits for the download
 * callbacks. startGame applies orientation and recorded switches before handing the game key to
 * CocosPlayCore, and every ending path finishes the activity. Subclasses may override readExtras
 * and startGame, which share gameKey through the protected field.
 */
package com.cyledor.cocosplay.tiny;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cyledor.cocosplay.tiny.callback.OnCocosPlaySDKDownloadListener;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Loading screen of a game, started by CocosPlayTiny.runGame with the game's extras. Replays the
 * recorded switches, gets the runtime (downloading it first when absent) and hands the game to
 * it. A custom load activity extends this class directly and may show the download progress.
 */
public class CocosPlayTinyLoadActivity extends Activity implements OnCocosPlaySDKDownloadListener {

    private static final String TAG = "CocosPlayTinyLoad";

    protected String gameKey;
    protected Intent extraIntent;
    /**
     * Null unless the intent carried an orientation, so the runtime's orientation changes only on
     * request.
     */
    private Integer orientation;
    private SwitchInfo switchInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras come before the runtime check because in a fresh process readExtras is what
        // initialises CocosPlayTiny.
        readExtras(getIntent());
        if (CocosPlayTiny.isCocosPlaySDKLoaded(this)) {
            startGame();
        } else {
            // Nothing starts here; startGame is then reached only through onSuccess.
            CocosPlayTiny.prepareCocosPlaySDK(this);
        }
    }

    /**
     * Takes over the shell's settings from the starting intent; in a process of its own the
     * shell is set up here first.
     */
    protected void readExtras(Intent intent) {
        String appId = intent.getStringExtra("cocosplay_channel_id");
        String rootPath = intent.getStringExtra("cocosplay_root_path");
        if (CocosPlayTiny.getContext() == null) {
            CocosPlayTiny.init(getApplicationContext(), appId, rootPath);
        } else {
            CocosPlayTiny.setAppId(appId);
            CocosPlayTiny.setRootPath(rootPath);
        }
        CocosPlayTiny.setCustomGameActivity(intent.getStringExtra("cocosplay_custom_game_activity"));
        gameKey = intent.getStringExtra("cocosplay_game_key");
        extraIntent = intent.getParcelableExtra("cocosplay_extra_parameters");
        if (intent.hasExtra("cocosplay_game_orientation")) {
            // hasExtra is checked first, so the default 0 of getIntExtra is never used.
            orientation = intent.getIntExtra("cocosplay_game_orientation", 0);
        }
        switchInfo = (SwitchInfo) intent.getSerializableExtra("switchInfo");
    }

    /** Calls each recorded CocosPlayTiny setter again; a key is "setter" or "setter,gameKey". */
    private static void replay(SwitchInfo switchInfo) {
        for (Map.Entry<String, SwitchInfo.SwitchValue> entry : switchInfo.switchValues.entrySet()) {
            // Example: key "setX,g1" calls setX; the part after the comma only keeps per-game
            // entries distinct in the map.
            String name = entry.getKey().split(",")[0];
            SwitchInfo.SwitchValue value = entry.getValue();
            try {
                // getMethod finds only public methods with exactly these parameter types, and a
                // null receiver needs a static setter; any failure is logged and the other entries
                // still run.
                Method setter = CocosPlayTiny.class.getMethod(name, value.types);
                setter.invoke(null, value.values);
            } catch (Exception e) {
                Log.e(TAG, "replay " + name + " failed", e);
            }
        }
    }

    /**
     * Gives the loaded runtime the orientation and switches, then hands it the game; the runtime
     * opens the game's own activity.
     */
    protected void startGame() {
        // Orientation and switches are applied before the hand-over so the runtime already has
        // them when the game starts.
        if (orientation != null) {
            CocosPlayTiny.setGameOrientation(orientation);
        }
        if (switchInfo != null) {
            replay(switchInfo);
        }
        if (extraIntent != null) {
            CocosPlayCore.runGameWithIntent(this, gameKey, null, extraIntent);
        } else {
            CocosPlayCore.runGame(this, gameKey, null);
        }
        finish();
    }

    /**
     * Start and progress are ignored here; a custom load activity can override them to show the
     * download.
     */
    @Override
    public void onStart(String url) {
    }

    @Override
    public void onProgress(long current, long total) {
    }

    @Override
    public void onSuccess() {
        // If loading the downloaded jar fails, the flow ends through onFailed just like a failed
        // download.
        if (CocosPlayTiny.loadCocosPlayJar(this, CocosPlayTiny.getCocosPlaySDKPath())) {
            startGame();
        } else {
            onFailed("load_failed");
        }
    }

    @Override
    public void onFailed(String error) {
        // A short failure toast, then the loading screen closes without starting a game.
        Toast.makeText(this, "游戏引擎加载失败", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onCancel() {
        finish();
    }
}
