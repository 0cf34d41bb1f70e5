/*
 * An Activity that shows short Toast messages in the centre of the screen, always posting each one
 * through a Handler made in onCreate. Three Runnable fields feed showToast: two pass the strings
 * returned by leftListener calls on helper classes, and the third passes the current message
 * field. showToast and the Runnables need onCreate to have run first, because handler is null
 * until then.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import guard.strings.strings.codec.codec.BuildConfigInternal;
import guard.strings.strings.codec.codec.StringDecoder;

/**
 * 通过 Toast 在屏幕中央显示提示信息的 Activity。
 */
public class StringDecoder2 extends Activity {

    public static interface GameManager {
        public void leftListener(String arg);
    }


    /**
     * Static, so one callback is shared by every instance of this Activity.
     */
    public static GameManager manager;

    public ProgressDialog progressDialog;

    /**
     * 在 onCreate 所在线程（主线程）上投递 Toast 显示任务
     */
    public Handler handler;

    /**
     * thirdRunnable 显示的消息内容
     */
    public String message = "";

    public Runnable firstRunnable = new Runnable() {

        @Override
        public void run() {
            showToast(BuildConfigInternal.leftListener(new byte[]{}, 168));
        }
    };

    public Runnable secondRunnable = new Runnable() {

        @Override
        public void run() {
            showToast(StringDecoder.leftListener(new byte[]{}, 131));
        }
    };

    public Runnable thirdRunnable = new Runnable() {

        @Override
        public void run() {
            // Reads message when the Runnable runs, not when it is built, so changing message
            // beforehand changes the text shown.
            showToast(message);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument Handler binds to the Looper of the calling thread, which is the main
        // thread in onCreate.
        this.handler = new Handler();
    }

    /**
     * 在屏幕中央显示一条短时 Toast
     *
     * @param text 要显示的文本
     */
    public void showToast(String text) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                // The Activity itself serves as the Context, and text is captured from the
                // enclosing call.
                Toast toast = Toast.makeText(StringDecoder2.this, text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
}
