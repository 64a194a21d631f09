package events;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * One-off events from a view model to its screen. Events sent while no screen is subscribed are
 * kept and delivered, in order, to the next subscriber.
 */
public final class EventChannel {
    private final PublishSubject<Object> subject = PublishSubject.create();
    private final List<Object> pending = new ArrayList<>();

    public synchronized void send(Object event) {
        if (subject.hasObservers()) {
            subject.onNext(event);
        } else {
            pending.add(event);
        }
    }

    public Observable<Object> stream() {
        return Observable.create(emitter -> {
            List<Object> kept;
            synchronized (this) {
                kept = new ArrayList<>(pending);
                pending.clear();
                for (Object event : kept) {
                    emitter.onNext(event);
                }
                emitter.setDisposable(subject.subscribe(emitter::onNext, emitter::onError, emitter::onComplete));
            }
        });
    }
}
