// Stand-in for the LINE SDK's client builder, not the real SDK.
package com.linecorp.linesdk.api;

import android.content.Context;

/**
 * Builds a client that only holds channel id and context; the SDK's calls LINE's APIs.
 */
public class LineApiClientBuilder {
    private final Context context;
    private final String channelId;

    public LineApiClientBuilder(Context context, String channelId) {
        this.context = context.getApplicationContext();
        this.channelId = channelId;
    }

    public LineApiClient build() {
        return new Client(context, channelId);
    }

    private static final class Client implements LineApiClient {
        private final Context context;
        private final String channelId;

        Client(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
        }

        @Override
        public String toString() {
            return "LineApiClient(" + channelId + ", " + context.getPackageName() + ")";
        }
    }
}
