/*
 * Forwards a Throwable from an RxJava stream to the static fragment method _lambda$remove$340.
 */
package kz.zallavik.app.fragments;

import rx.functions.Action1;

final class SPProfileEnterFragment$$Lambda$14 implements Action1 {
    private static final SPProfileEnterFragment$$Lambda$14 instance;
    
    static {
        instance = new SPProfileEnterFragment$$Lambda$14();
    }
    
    private SPProfileEnterFragment$$Lambda$14() {
    }
    
    /**
     * No state is captured, so every call returns the one instance built in the static block.
     */
    public static Action1 lambdaFactory$() {
        return SPProfileEnterFragment$$Lambda$14.instance;
    }
    
    public void call(final Object o) {
        SPProfileEnterFragment._lambda$remove$340((Throwable)o);
    }
}
