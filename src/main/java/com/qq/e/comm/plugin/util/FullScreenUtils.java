/*
 * Captures and restores a window's full-screen related state as a bit mask made of three aspects:
 * whether the media visual controller is enabled, whether the action bar is showing, and whether
 * the window has FLAG_FULLSCREEN. getWindowState records each aspect as one bit of a pair.
 * applyWindowState reads the mask back and sets only the aspects whose bits are present.
 * enterFullScreen forces the player off, the action bar hidden and the window full screen.
 * getActivity unwraps ContextWrapper chains so that a wrapped context still reaches its Activity.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.WindowManager;

import com.qq.e.comm.plugin.media.MediaHandler;
import com.qq.e.comm.plugin.media.VisualController;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class FullScreenUtils {
  // 以下值用于描述 Window 状态
  public static final int WS_ACTION_BAR_SHOW = 1 << 0;
  /**
   * Each aspect has one bit per value. When an aspect cannot be read (no handler, action bar or
   * layout params), both of its bits stay clear, and applyWindowState then leaves that aspect
   * alone.
   */
  public static final int WS_ACTION_BAR_HIDE = 1 << 1;
  public static final int WS_PLAYER_ENABLED = 1 << 2;
  public static final int WS_PLAYER_DISABLED = 1 << 3;
  public static final int WS_FULLSCREEN_INENABLE = 1 << 4;
  public static final int WS_FULLSCREEN_ENABLE = 1 << 5;

  @TargetApi(11)
  public static int getWindowState(Context context) {
    // Example: player enabled, action bar shown and window not full screen gives 4 | 1 | 16 = 21.
    int state = 0;
    MediaHandler mediaHandler = MediaHandler.from(context);
    if (mediaHandler != null) {
      state |=
          isPlayerEnabled(mediaHandler) ? FullScreenUtils.WS_PLAYER_ENABLED
              : FullScreenUtils.WS_PLAYER_DISABLED;
    }
    Activity activity = getActivity(context);
    if (activity != null) {
      ActionBar actionBar = activity.getActionBar();
      if (actionBar != null) {
        state |=
            actionBar.isShowing() ? FullScreenUtils.WS_ACTION_BAR_SHOW
                : FullScreenUtils.WS_ACTION_BAR_HIDE;
      }
      WindowManager.LayoutParams params = activity.getWindow().getAttributes();
      if (params != null) {
        // FLAG_FULLSCREEN is a single positive bit, so a masked value greater than zero means the
        // flag is set.
        state |=
            (params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0 ? FullScreenUtils.WS_FULLSCREEN_ENABLE
                : FullScreenUtils.WS_FULLSCREEN_INENABLE;
      }
    }

    return state;
  }

  @TargetApi(11)
  public static void applyWindowState(Context context, int state) {
    MediaHandler mediaHandler = MediaHandler.from(context);
    if (mediaHandler != null) {
      // For the player, the enabled bit is checked first and wins if both bits of its pair are
      // set. For the action bar, HIDE wins. For full screen, INENABLE wins and the flag is
      // cleared.
      if ((state & FullScreenUtils.WS_PLAYER_ENABLED) > 0) {
        applyPlayerState(mediaHandler, true);
      } else if ((state & FullScreenUtils.WS_PLAYER_DISABLED) > 0) {
        applyPlayerState(mediaHandler, false);
      }
    }
    Activity activity = getActivity(context);
    if (activity != null) {
      ActionBar actionBar = activity.getActionBar();
      if (actionBar != null) {
        if ((state & FullScreenUtils.WS_ACTION_BAR_HIDE) > 0) {
          actionBar.hide();
        } else if ((state & FullScreenUtils.WS_ACTION_BAR_SHOW) > 0) {
          actionBar.show();
        }
      }
      if ((state & FullScreenUtils.WS_FULLSCREEN_INENABLE) > 0) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      } else if ((state & FullScreenUtils.WS_FULLSCREEN_ENABLE) > 0) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }
    }
  }

  private static void applyPlayerState(MediaHandler mediaHandler, boolean enabled) {
    VisualController visualController = mediaHandler.getVisualController();
    if (visualController != null) {
      // The controller is unlocked before enabling or disabling it in both branches, and it stays
      // unlocked afterwards.
      visualController.setLocked(false);
      if (enabled) {
        visualController.enable();
      } else {
        visualController.disable();
      }
    }
  }

  public static boolean isSdkSupported() {
    return Build.VERSION.SDK_INT >= 14;
  }

  private static boolean isPlayerEnabled(MediaHandler mediaHandler) {
    boolean enabled = false;
    VisualController visualController = mediaHandler.getVisualController();
    if (visualController != null) {
      enabled = visualController.isEnabled();
    }
    return enabled;
  }

  @android.annotation.TargetApi(11)
  public static void enterFullScreen(Context context) {
    MediaHandler mediaHandler = MediaHandler.from(context);
    if (mediaHandler != null) {
      applyPlayerState(mediaHandler, false);
    }
    Activity activity = getActivity(context);
    if (activity != null) {
      ActionBar actionBar = activity.getActionBar();
      if (actionBar != null) {
        actionBar.hide();
      }
      // Passing FLAG_FULLSCREEN as both value and mask sets only that flag and leaves the other
      // window flags untouched.
      activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
  }

  public static boolean isCompatAvailable() {
    boolean available = false;
    try {
      // Returns true only if a class with the decoded name loads and the SDK is 14 or later. A
      // missing class is caught and yields false.
      Class.forName(StringDecoder2.decode(new byte[]{}, 66));
      if (Build.VERSION.SDK_INT >= 14) {
        available = true;
      }
    } catch (ClassNotFoundException cnfe) {
    }
    return available;
  }

  /**
   * Recurses through getBaseContext until it finds an Activity. A null context, or a chain that
   * ends in something that is neither an Activity nor a ContextWrapper, yields null.
   */
  public static Activity getActivity(Context context) {
    Activity target = null;
    if (context != null) {
      if (context instanceof Activity) {
        target = (Activity) context;
      } else if (context instanceof ContextWrapper) {
        target = getActivity(((ContextWrapper) context).getBaseContext());
      }
    }
    return target;
  }

  public static boolean isExtendedCompatAvailable() {
    boolean available = false;
    try {
      // Uses the same rule as isCompatAvailable, but checks a different decoded class name.
      Class.forName(StringDecoder.decode(new byte[]{}, 210));
      if (Build.VERSION.SDK_INT >= 14) {
        available = true;
      }
    } catch (ClassNotFoundException cnfe) {
    }
    return available;
  }

}
