package com.melterel.cjpy3d.mi.resources;

public final class R {
    private R() {}
    public static final class xml {
        private xml() {}

        public static final int network_security_config=0x7f130002;
    }
    public static final class layout {
        private layout() {}

        public static final int com_ht_adsdk_layout_banner=0x7f0c0000;
        public static final int com_ht_adsdk_layout_native=0x7f0c0001;
        public static final int com_ht_adsdk_layout_native_express=0x7f0c0002;
        public static final int com_ht_adsdk_layout_privacy=0x7f0c0003;
    }
    public static final class raw {
        private raw() {}

        public static final int com_ht_adsdk_music=0x7f110000;
    }
}
