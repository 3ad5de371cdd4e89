// Stand-in for JetpackMvvm's EventLiveData: observers added through observeIn* get only values set after they subscribed.
package me.hgj.jetpackmvvm.callback.livedata.event;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class EventLiveData<T> extends MutableLiveData<T> {
    private int eventVersion;

    @Override
    public void setValue(T value) {
        eventVersion++;
        super.setValue(value);
    }

    public void observeInActivity(AppCompatActivity activity, Observer<T> observer) {
        observeEvents(activity, observer);
    }

    public void observeInFragment(Fragment fragment, Observer<T> observer) {
        observeEvents(fragment.getViewLifecycleOwner(), observer);
    }

    private void observeEvents(LifecycleOwner owner, Observer<T> observer) {
        int since = eventVersion;
        observe(owner, v -> {
            if (eventVersion > since) observer.onChanged(v);
        });
    }
}
