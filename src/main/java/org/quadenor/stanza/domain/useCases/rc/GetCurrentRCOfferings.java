package org.quadenor.stanza.domain.useCases.rc;

public final class GetCurrentRCOfferings {
}
