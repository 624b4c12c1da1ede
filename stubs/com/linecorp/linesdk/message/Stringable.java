// Stand-in for the LINE SDK's Stringable, not the real SDK.
package com.linecorp.linesdk.message;

public interface Stringable {
}
