/*
 * Holds two strings built through the nested Builder. Callers set values on a Builder and call
 * build(), and the constructor copies them out through the Builder's static getters. The fields
 * stay public, and the accessors return them as they are. toString wraps each value in quotes
 * after a decoded label and closes with a brace.
 */
package app.net.model.PageModels;

import guard.strings.strings.codec.codec.EncodedStrings;

public class StringPair {
    public String leftListener;
    public String onImageLoaded;


    /**
     * Values are copied when the pair is built, so later Builder changes don't reach it; a null
     * builder throws.
     */
    public StringPair(Builder builder) {
        this.leftListener = Builder.getLeftListener(builder);
        this.onImageLoaded = Builder.getOnImageLoaded(builder);
    }

    @Override
    public String toString() {
        return EncodedStrings.decode(new byte[]{}, 141) + leftListener
                + '\'' + EncodedStrings.decode(new byte[]{}, 12) + onImageLoaded + '\'' + '}';
    }

    public String onImageLoaded() {
        return onImageLoaded;
    }

    public String leftListener() {
        return leftListener;
    }


    public static class Builder {
        public String leftListener;
        public String onImageLoaded;

        /**
         * Each setter returns the same Builder so calls chain.
         */
        public Builder setLeftListener(String leftListener) {
            this.leftListener = leftListener;
            return this;
        }

        public Builder setOnImageLoaded(String onImageLoaded) {
            this.onImageLoaded = onImageLoaded;
            return this;
        }

        public static String getLeftListener(Builder builder) {
            return builder.leftListener;
        }

        public static String getOnImageLoaded(Builder builder) {
            return builder.onImageLoaded;
        }

        /**
         * Each call makes a new pair from the current values, so one Builder can build several.
         */
        public StringPair build() {
            return new StringPair(this);
        }
    }
}
