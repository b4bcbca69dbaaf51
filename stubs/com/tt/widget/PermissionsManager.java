// Stand-in for PermissionsManager of the com.tt speech evaluation SDK (hosted, not published): calls
// onGranted at once when every permission is already granted; otherwise asks for the missing ones with
// ActivityCompat and, when the activity passes the answer to notifyPermissionsChange, calls onGranted or
// onDenied with the first refused permission.
package com.tt.widget;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionsManager {
    private static final int REQUEST_CODE = 1;
    private static PermissionsManager instance;

    /** Each waiting action with the permissions it still waits for. */
    private final Map<PermissionsResultAction, Set<String>> pending = new LinkedHashMap<>();

    private PermissionsManager() {
    }

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                       PermissionsResultAction action) {
        Set<String> missing = new LinkedHashSet<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        if (action != null) {
            synchronized (pending) {
                pending.put(action, missing);
            }
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        List<Runnable> outcomes = new ArrayList<>();
        synchronized (pending) {
            for (Map.Entry<PermissionsResultAction, Set<String>> entry : new ArrayList<>(pending.entrySet())) {
                final PermissionsResultAction action = entry.getKey();
                Set<String> waiting = entry.getValue();
                String denied = null;
                for (int i = 0; i < Math.min(permissions.length, grantResults.length); i++) {
                    if (waiting.remove(permissions[i]) && grantResults[i] != PackageManager.PERMISSION_GRANTED
                            && denied == null) {
                        denied = permissions[i];
                    }
                }
                if (denied != null) {
                    pending.remove(action);
                    final String permission = denied;
                    outcomes.add(() -> action.onDenied(permission));
                } else if (waiting.isEmpty()) {
                    pending.remove(action);
                    outcomes.add(action::onGranted);
                }
            }
        }
        for (Runnable outcome : outcomes) {
            outcome.run();
        }
    }
}
