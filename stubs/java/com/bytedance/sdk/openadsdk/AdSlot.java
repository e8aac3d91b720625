// Stand-in for the Pangle ad slot (code id, size, orientation) and its builder.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {

    String codeId;
    int width;
    int height;
    int orientation = TTAdConstant.VERTICAL;

    public String getCodeId() {
        return codeId;
    }

    public static final class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /** Size in pixels. */
        public Builder setImageAcceptedSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        /**
         * This stub ignores the load type, while the real builder stores it on the slot.
         */
        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
