package ad.stats.AdTypes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import ad.stats.Sdk.StringDecoder;
import ad.stats.sdk.common.utils.MainThread;
import ad.stats.core.common.util.Logger;
import guard.strings.strings.codec.codec.StringTable;
import guard.strings.strings.codec.codec.TextTable;

public class BitmapLoadTask extends StringDecoder {
    public final StringDecoder2 AdSplashListener;
    public final String path;
    public final StringDecoder2.Callback2 DownloadRequest;

    public BitmapLoadTask(StringDecoder2 AdSplashListener, String imagePath, StringDecoder2.Callback2 callback) {
        this.AdSplashListener = AdSplashListener;
        this.path = imagePath;
        this.DownloadRequest = callback;
    }

    @Override
    public void execute() {
        Bitmap bitmap;
        if (new File(StringDecoder2.activeSeconds(AdSplashListener).get(path)).exists()) {
            try {
                Logger.log(StringTable.decode(new byte[]{}, 119), StringTable.decode(new byte[]{}, 24) + StringDecoder2.activeSeconds(this.AdSplashListener).get(this.path));
                bitmap = BitmapFactory.decodeFile(StringDecoder2.activeSeconds(AdSplashListener).get(this.path));
                Logger.log(TextTable.decode(new byte[]{}, 32), StringTable.decode(new byte[]{}, 31) + (bitmap == null));
                // A null bitmap fails here and is reported through the failure callback
                Logger.log(TextTable.decode(new byte[]{}, 90), StringTable.decode(new byte[]{}, 210) + bitmap.getByteCount() + TextTable.decode(new byte[]{}, 107) + StringDecoder2.macAddress(bitmap.getByteCount()));
                if (bitmap != null) {
                    MainThread.leftListener().post(new Runnable() {
                        public void run() {
                            try {
                                DownloadRequest.onSuccess(path, bitmap);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    });
                    return;
                }
                return;
            } catch (Throwable th) {
                DownloadRequest.onFailure(path, StringTable.decode(new byte[]{}, 14));
                th.printStackTrace();
                return;
            }
        }
        DownloadRequest.onFailure(path, TextTable.decode(new byte[]{}, 218));
    }

}
