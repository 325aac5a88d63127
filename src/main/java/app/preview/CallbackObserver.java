/*
 * Adapts a Kotlin Function1 to a LiveData Observer, forwarding each changed value to the callback
 * unchanged, with no filtering of nulls or repeats.
 */
package app.preview;

import androidx.lifecycle.Observer;

import voiceapp.facer.control.fragment.MainFragment;

public final class CallbackObserver implements Observer {

    public final kotlin.jvm.functions.Function1 callback;

    public CallbackObserver(kotlin.jvm.functions.Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object value) {
        kotlin.jvm.functions.Function1 callback = this.callback;

        callback.invoke(value);
    }
}
