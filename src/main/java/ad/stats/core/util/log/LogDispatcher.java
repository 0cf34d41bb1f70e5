/*
 * Routes each log entry to an optional LogOutput listener and then to a LogcatOutput, splitting
 * long messages into pieces. getInstance hands out one shared instance, created once under a lock.
 */
package ad.stats.core.util.log;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class LogDispatcher {

    /**
     * Marked volatile so the unlocked null check in getInstance sees a fully built instance.
     */
    public static volatile LogDispatcher instance;
    public static ReentrantLock lock = new ReentrantLock();

    public LogcatOutput holder;
    public LogOutput listener;

    public static LogDispatcher getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new LogDispatcher();
            }
            lock.unlock();
        }
        return instance;
    }

    public LogDispatcher() {
        this.holder = new LogcatOutput();
    }

    public void addConfigKeys(List<String> tags) {
        // The tags go to a static map shared by every LogcatOutput.
        LogcatOutput.addAlwaysTags(tags);
    }

    public void log(int level, String tag, String msg, Throwable tr) {
        if (listener != null) {
            listener.log(level, tag, msg, tr);
        }
        if (holder != null) {
            // The listener gets every entry, even one with an empty message; logcat skips empty
            // ones.
            if (!TextUtils.isEmpty(msg)) {
                int max_str_length = 1000 * 3;
                // Pieces are 3000 characters and the last one takes the rest: a 7000-character
                // message prints as 3000 characters, then 4000.
                if (msg.length() / max_str_length >= 1) {
                    //长度超过单次打印最大限制 进行分割打印
                    int count = msg.length() / max_str_length;

                    for (int i = 0; i < count; i++) {
                        String sub;
                        if (i == count - 1) {
                            sub = msg.substring(i * max_str_length);
                        } else {
                            sub = msg.substring(i * max_str_length, (i + 1) * max_str_length);
                        }

                        holder.log(level, tag, sub, tr);
                    }
                } else {
                    //单次打印
                    holder.log(level, tag, msg, tr);
                }
            }
        }
    }
    /**
     * 设置是否可输出log
     */
    public void setEnabled(boolean enabled) {
        if (holder != null) {
            holder.setEnabled(enabled);
        }
    }

}
