package wangguolongTest;

import android.app.Activity;

/**
 * The test screen that the older hub (MainActivity) opens with its first button. Its content belongs to
 * another version of the program; the hub needs only a screen to start.
 */
public class TestMainActivity extends Activity {
}
