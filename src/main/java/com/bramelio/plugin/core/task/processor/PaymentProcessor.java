/*
 * Processors map an operation number and its string arguments to a filled PayResponse.
 */
package com.bramelio.plugin.core.task.processor;

import com.bramelio.plugin.response.PayResponse;

/**
 * Runs one payment operation (1 order init, 2 scan then query, 3 query) on the background thread.
 */
public interface PaymentProcessor {
    PayResponse execute(int operation, String... args);
}
