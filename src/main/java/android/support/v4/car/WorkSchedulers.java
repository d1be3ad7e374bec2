package android.support.v4.car;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class WorkSchedulers {

    public static Scheduler background() {
        return Schedulers.io();
    }
}
