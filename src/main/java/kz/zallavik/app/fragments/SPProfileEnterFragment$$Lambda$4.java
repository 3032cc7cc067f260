/*
 * Forwards a Throwable from an RxJava stream to the static fragment method
 * _lambda$onViewCreated$330.
 */
package kz.zallavik.app.fragments;

import rx.functions.Action1;

final class SPProfileEnterFragment$$Lambda$4 implements Action1 {
    private static final SPProfileEnterFragment$$Lambda$4 instance;
    
    static {
        instance = new SPProfileEnterFragment$$Lambda$4();
    }
    
    private SPProfileEnterFragment$$Lambda$4() {
    }
    
    /**
     * No state is captured, so every call returns the one instance built in the static block.
     */
    public static Action1 lambdaFactory$() {
        return SPProfileEnterFragment$$Lambda$4.instance;
    }
    
    public void call(final Object o) {
        SPProfileEnterFragment._lambda$onViewCreated$330((Throwable)o);
    }
}
