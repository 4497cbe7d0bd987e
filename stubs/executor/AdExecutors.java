// Stand-in for the ad mediation SDK's shared executor (not served): one daemon worker thread.
package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AdExecutors {
    public static final Executor EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "mediation-executor");
        t.setDaemon(true);
        return t;
    });
}
