/*
 * Maps each device kind to a fixed integer code, read via getType: IPHONE 1, ANDROID 2, IPAD 3.
 */
package com.nordezo.jadeurban.tools;

public enum DeviceType {
        IPHONE(1),
        ANDROID(2),
        IPAD(3);

        private final int type;

        public int getType() {
                return type;
        }

        private DeviceType(int type) {
                this.type = type;
        }

}
