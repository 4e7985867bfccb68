package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.events.FragmentLifecycleEvent;

public abstract class LifecycleFragment extends Fragment {

    private final io.reactivex.subjects.BehaviorSubject<FragmentLifecycleEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.h(FragmentLifecycleEvent.CREATE);
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.h(FragmentLifecycleEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.h(FragmentLifecycleEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.h(FragmentLifecycleEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onPause() {
        lifecycleSubject.h(FragmentLifecycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.h(FragmentLifecycleEvent.RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.h(FragmentLifecycleEvent.START);
    }

    @Override
    public void onStop() {
        lifecycleSubject.h(FragmentLifecycleEvent.STOP);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.h(FragmentLifecycleEvent.CREATE_VIEW);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.h(FragmentLifecycleEvent.ATTACH);
    }
}
