package io.rong.imlib.model;

/** Stand-in for RongCloud IMLib's init options (not served): push is never used (no push service). */
public class InitOption {

    public static class Builder {
        public Builder enablePush(boolean enable) {
            return this;
        }

        public InitOption build() {
            return new InitOption();
        }
    }
}
