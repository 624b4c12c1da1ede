// Stand-in for the LINE SDK's API client, not the real SDK.
package com.linecorp.linesdk.api;

/** The client LineApiClientBuilder builds; the helpers call none of its members. */
public interface LineApiClient {
}
