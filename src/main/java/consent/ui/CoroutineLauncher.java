package consent.ui;

import app.scheduler.c0_2;
import app.scheduler.t_2;
import app.scheduler.v0_2;
import app.scheduler.y_2;

import p6.z_2;

public abstract class CoroutineLauncher {

    public CoroutineLauncher() {
        v0_2 runner = new v0_2(null);
    }

    public abstract Object process(Object input, x8.e_2 continuation);

    // Runs process in the background, then hands the outcome to callback
    public static void launch(CoroutineLauncher launcher, t_2 scope, Object input, p4.d_2 callback) {
        // The processing job is created first because DeliverTask takes it as an argument.
        y_2 job = z_2.b(scope, c0_2.b, new ProcessTask(launcher, input, null), 2);
        z_2.D(scope, kotlinx.coroutines.internal.o_2.a, new DeliverTask(callback, job, null), 2);
    }
}
