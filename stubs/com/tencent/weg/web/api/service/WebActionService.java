// Stand-in for com.tencent.weg's WebActionService, not the real SDK.
package com.tencent.weg.web.api.service;

public interface WebActionService {
}
