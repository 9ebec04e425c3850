// Stand-in for Kongzue BaseFramework's BaseActivity: an AppCompatActivity that sets its layout and
// runs the page hooks, opens other pages with parameters and gets their reply, and asks for
// runtime permissions.
package com.kongzue.baseframework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;

import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.FullScreen;
import com.kongzue.baseframework.util.JumpParameter;
import com.kongzue.baseframework.util.OnJumpResponseListener;
import com.kongzue.baseframework.util.OnPermissionResponseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * onCreate: the @FullScreen and @DarkStatusBarTheme marks are applied, the content view is set
 * from {@link #resetLayoutResId()} (none when it gives 0), then initViews(),
 * initDatas(parameter) and setEvents() run in that order. The parameter is the one given to
 * jump() by the opening page, or an empty one when the page was opened in another way.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final String EXTRA_JUMP_ID = "com.kongzue.baseframework.jumpId";
    private static final int PERMISSION_REQUEST = 0x4B5A;
    /** Parameters and reply listeners of opened pages, keyed by the id in the page's intent. */
    private static final Map<String, JumpParameter> PARAMETERS = new HashMap<>();
    private static final Map<String, OnJumpResponseListener> LISTENERS = new HashMap<>();
    private static int jumpCount;

    protected BaseActivity me = this;
    private String jumpId;
    private JumpParameter response;
    private OnPermissionResponseListener permissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FullScreen fullScreen = getClass().getAnnotation(FullScreen.class);
        if (fullScreen != null && fullScreen.value()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        DarkStatusBarTheme dark = getClass().getAnnotation(DarkStatusBarTheme.class);
        if (dark != null) {
            setDarkStatusBarTheme(dark.value());
        }
        int layout = resetLayoutResId();
        if (layout != 0) {
            setContentView(layout);
        }
        jumpId = getIntent().getStringExtra(EXTRA_JUMP_ID);
        JumpParameter parameter = jumpId == null ? null : PARAMETERS.get(jumpId);
        initViews();
        initDatas(parameter == null ? new JumpParameter() : parameter);
        setEvents();
    }

    /** The page's layout; 0 sets none. */
    protected int resetLayoutResId() {
        return 0;
    }

    public abstract void initViews();

    public abstract void initDatas(JumpParameter parameter);

    public abstract void setEvents();

    /** Opens cls with parameter; listener gets the reply that page gave with setResponse when it finishes. */
    public void jump(Class<?> cls, JumpParameter parameter, OnJumpResponseListener listener) {
        jump(this, cls, parameter, listener);
    }

    static void jump(Context from, Class<?> cls, JumpParameter parameter, OnJumpResponseListener listener) {
        String id = "jump" + (++jumpCount);
        if (parameter != null) {
            PARAMETERS.put(id, parameter);
        }
        if (listener != null) {
            LISTENERS.put(id, listener);
        }
        from.startActivity(new Intent(from, cls).putExtra(EXTRA_JUMP_ID, id));
    }

    /** The reply handed to the opening page's listener when this page finishes. */
    public void setResponse(JumpParameter response) {
        this.response = response;
    }

    @Override
    public void finish() {
        super.finish();
        OnJumpResponseListener listener = jumpId == null ? null : LISTENERS.remove(jumpId);
        if (listener != null && response != null) {
            listener.OnResponse(response);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && jumpId != null) {
            PARAMETERS.remove(jumpId);
            LISTENERS.remove(jumpId);
        }
    }

    public boolean checkPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Answers at once when all are granted already, else after the system's permission request. */
    public void requestPermission(String[] permissions, OnPermissionResponseListener listener) {
        if (checkPermissions(permissions)) {
            listener.onSuccess(permissions);
            return;
        }
        permissionListener = listener;
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        OnPermissionResponseListener listener = permissionListener;
        if (requestCode != PERMISSION_REQUEST || listener == null) {
            return;
        }
        permissionListener = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onSuccess(permissions);
        } else {
            listener.onFail();
        }
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void log(String message) {
        Log.d(getClass().getSimpleName(), message);
    }

    /** true: dark status bar icons, for a light bar. */
    public void setDarkStatusBarTheme(boolean dark) {
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(dark);
    }

    public void setNavigationBarBackgroundColor(int color) {
        getWindow().setNavigationBarColor(color);
    }
}
