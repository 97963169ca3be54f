/*
 * A checked exception that carries only a message and no cause.
 */
package org.quadenor.stanza.domain.useCases.rc;

public final class PurchasesException extends java.lang.Exception {
    
    public PurchasesException(String message) {
        super(message);
    }
}
