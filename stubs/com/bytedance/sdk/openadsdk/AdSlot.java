// Stand-in for the Pangle (bytedance) ad SDK: an ad request's slot.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public String codeId;
    public int width;
    public int height;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return setImageAcceptedSize((int) width, (int) height);
        }

        /**
         * Drops its argument in this stub, unlike the Pangle SDK, whose slot keeps it; setAdCount
         * and setOrientation do the same.
         */
        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
