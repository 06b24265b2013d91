package app.auth;

import com.google.firebase.iid.FirebaseInstanceId;

import i.g.a.b.j.d;
import i.g.a.b.j.e0;
import i.g.a.b.j.e_2;
import i.g.a.b.j.g_2;
import i.g.b.q.v;

import l.b.j_2;
import l.b.l_2;

public class FirebaseTokenObservable extends j_2<v> {

    public FirebaseTokenObservable(FirebaseTokenSaver tokenSaver) {
    }

    /**
     * Each subscription starts its own instance-ID request and attaches both a success handler and
     * a failure handler to it.
     */
    @Override
    public void m(l_2<? super v> observer) {
        g_2<v> instanceIdTask = FirebaseInstanceId.h().i();
        e_2<v> instanceIdSuccessHandler = observer::d;
        e0<v> taskImpl = (e0) instanceIdTask;
        taskImpl.d(i.g.a.b.j.i_2.a, instanceIdSuccessHandler);
        d instanceIdFailureHandler = observer::a;
        taskImpl.c(i.g.a.b.j.i_2.a, instanceIdFailureHandler);
    }
}
