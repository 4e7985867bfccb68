package app.lifecycle;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.events.LifecycleEvent;

public abstract class LifecycleActivity extends AppCompatActivity {

    private final io.reactivex.subjects.BehaviorSubject<LifecycleEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.h(LifecycleEvent.CREATE);
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.h(LifecycleEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        lifecycleSubject.h(LifecycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.h(LifecycleEvent.RESUME);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.h(LifecycleEvent.START);
    }

    @Override
    protected void onStop() {
        lifecycleSubject.h(LifecycleEvent.STOP);
        super.onStop();
    }
}
