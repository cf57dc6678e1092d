// Stand-in for Google Pay (com.google.android.gms.wallet): the Wallet service is not served in this build.
package com.google.android.gms.wallet;

import android.app.Activity;

public final class Wallet {
    private Wallet() {
    }

    /** Makes the client handed out; the stand-in's own never pays, and only a test may put a wallet of its own here. */
    public static java.util.function.Supplier<PaymentsClient> clients = PaymentsClient::new;

    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return clients.get();
    }

    public static final class WalletOptions {
        public final int environment;

        private WalletOptions(int environment) {
            this.environment = environment;
        }

        public static final class Builder {
            private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(environment);
            }
        }
    }
}
