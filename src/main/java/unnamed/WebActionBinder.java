/*
 * The asBinder method returns null for any service passed to it, without touching that service.
 */
package unnamed;

import android.os.IBinder;

import com.tencent.weg.web.api.service.WebActionService;

public final class WebActionBinder {
    public static IBinder asBinder(WebActionService webActionService) {
        return null;
    }
}
