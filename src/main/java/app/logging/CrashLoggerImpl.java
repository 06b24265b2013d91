package app.logging;

import i.g.b.l.d.j.g0;
import i.g.b.l.d.j.h_2;
import i.g.b.l.d.j.i_2;
import i.g.b.l.d.j.l_2;
import i.g.b.l.d.j.m_2;
import i.g.b.l.d.j.t_2;

import java.util.Date;

public class CrashLoggerImpl implements CrashLogger {

    @Override
    public void recordException(String number, String message) {
        i.g.b.l.c instance = i.g.b.l.c.a();
        // The Exception is created here, so its stack trace is this call site and not wherever the
        // failure happened.
        Exception exception = new Exception(message);
        t_2 controller = instance.a.g;
        Thread thread = Thread.currentThread();
        Date date = new Date();
        h_2 worker = controller.f;
        // the exception is recorded on the crash reporter's background worker
        m_2 task = new m_2(controller, date, exception, thread);
        worker.b(new i_2(worker, task));
    }

    @Override
    public void logBreadcrumb(String number, String message) {
        g0 core = i.g.b.l.c.a().a;
        // time elapsed since the crash reporter was started
        long elapsed = System.currentTimeMillis() - core.d;
        t_2 controller = core.g;
        // Breadcrumbs go through controller.f, the same worker that queues exceptions.
        controller.f.b(new l_2(controller, elapsed, message));
    }
}
