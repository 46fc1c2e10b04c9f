/*
 * Callbacks hand each step's PayResponse to onResponse, and a subclass may start the next step
 * from there, as the pay presenter does.
 */
package com.bramelio.plugin.Presenter.base;

import com.bramelio.plugin.response.PayResponse;

/**
 * Receives the result of each payment step from the callbacks; it decides the next step and
 * dismisses the callback's dialog if there is one.
 */
public abstract class BasePresenter {
    public abstract void onResponse(PayResponse response);
}
