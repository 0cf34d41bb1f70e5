package app.net.model.PageModels;

import guard.strings.strings.codec.codec.EncodedStrings;

public class StringDecoder2 {
    public String leftListener;
    public String onImageLoaded;


    public StringDecoder2(CacheListener cacheListener) {
        this.leftListener = CacheListener.getLeftListener(cacheListener);
        this.onImageLoaded = CacheListener.getOnImageLoaded(cacheListener);
    }

    @Override
    public String toString() {
        return EncodedStrings.decode(new byte[]{}, 141) + leftListener
                + '\'' + EncodedStrings.decode(new byte[]{}, 12) + onImageLoaded + '\'' + '}';
    }

    public String onImageLoaded() {
        return leftListener;
    }

    public String leftListener() {
        return onImageLoaded;
    }


    public static class CacheListener {
        public String leftListener;
        public String onImageLoaded;

        public CacheListener setLeftListener(String leftListener) {
            this.leftListener = leftListener;
            return this;
        }

        public CacheListener setOnImageLoaded(String onImageLoaded) {
            this.onImageLoaded = onImageLoaded;
            return this;
        }

        public static String getLeftListener(CacheListener cacheListener) {
            return cacheListener.leftListener;
        }

        public static String getOnImageLoaded(CacheListener cacheListener) {
            return cacheListener.onImageLoaded;
        }

        public StringDecoder2 build() {
            return new StringDecoder2(this);
        }
    }
}
