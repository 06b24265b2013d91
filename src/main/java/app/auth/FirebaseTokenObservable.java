/*
 * Wraps the Firebase instance-ID task as an RxJava Single that emits one InstanceIdResult or the
 * task's error. Each subscription asks Firebase for the instance ID again. Both listeners run on
 * the main thread, so results arrive there regardless of the subscriber's scheduler.
 */
package app.auth;

import com.google.firebase.iid.FirebaseInstanceId;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.InstanceIdResult;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

public class FirebaseTokenObservable extends Single<InstanceIdResult> {

    public FirebaseTokenObservable(FirebaseTokenSaver tokenSaver) {
    }

    @Override
    public void subscribeActual(SingleObserver<? super InstanceIdResult> observer) {
        // The disposable is handed to the observer first, so a subscriber that disposes before the
        // task completes suppresses the later success or error.
        Disposable disposable = Disposables.empty();
        observer.onSubscribe(disposable);
        Task<InstanceIdResult> instanceIdTask = FirebaseInstanceId.getInstance().getInstanceId();
        OnSuccessListener<InstanceIdResult> instanceIdSuccessHandler = result -> {
            // The listeners stay registered with the task after disposal, so this check is what
            // stops an emission to a disposed observer.
            if (!disposable.isDisposed()) {
                observer.onSuccess(result);
            }
        };
        instanceIdTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, instanceIdSuccessHandler);
        OnFailureListener instanceIdFailureHandler = error -> {
            if (!disposable.isDisposed()) {
                observer.onError(error);
            }
        };
        instanceIdTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, instanceIdFailureHandler);
    }
}
