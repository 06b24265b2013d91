package app.auth;

import com.google.firebase.iid.FirebaseInstanceId;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.InstanceIdResult;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

public class FirebaseTokenObservable extends Single<InstanceIdResult> {

    public FirebaseTokenObservable(FirebaseTokenSaver tokenSaver) {
    }

    /**
     * Each subscription starts its own instance-ID request and attaches both a success handler and
     * a failure handler to it.
     */
    @Override
    public void subscribeActual(SingleObserver<? super InstanceIdResult> observer) {
        Task<InstanceIdResult> instanceIdTask = FirebaseInstanceId.getInstance().getInstanceId();
        OnSuccessListener<InstanceIdResult> instanceIdSuccessHandler = observer::onSuccess;
        instanceIdTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, instanceIdSuccessHandler);
        OnFailureListener instanceIdFailureHandler = observer::onError;
        instanceIdTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, instanceIdFailureHandler);
    }
}
