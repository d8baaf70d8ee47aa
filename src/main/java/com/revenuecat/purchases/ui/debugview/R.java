package com.revenuecat.purchases.ui.debugview;

public final class R {

    private R() {}

    public static final class string {

        public static final int configuration = 2132017308;

        public static final int observer_mode = 2132017748;

        public static final int sdk_version = 2132017860;

        private string() {}

    }

}
